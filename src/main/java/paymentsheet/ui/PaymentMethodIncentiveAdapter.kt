/*
 * Keeps three untyped fields that different methods read under different types. The secondary
 * constructor stores the incentive, builds a flow from it with IncentiveFactory, keeps that flow
 * in application and keeps its state-flow view in incentiveKey. getApplication returns application
 * when it is set; otherwise it looks up the current application through ActivityThread by
 * reflection and caches it. getPackageName calls getPackageName reflectively, treating incentive
 * as a Class and using that application object as the receiver. onResponse hands the response to
 * incentiveKey as a MeasurementImpl.
 */
package paymentsheet.ui

import com.stripe.android.paymentsheet.model.PaymentMethodIncentive
import app.measurement.MeasurementImpl
import app.measurement.ResponseCallback
import flows.IncentiveFactory
import nodes.ComposeNodeUtils
import java.io.IOException
import java.lang.reflect.InvocationTargetException

/**
 * Holds a [PaymentMethodIncentive] with its state flows; the same fields also serve the
 * reflective application lookup and the response callback.
 */
internal class PaymentMethodIncentiveAdapter() : ResponseCallback {
    @JvmField
    var incentive: Any? = null

    @JvmField
    var application: Any? = null

    @JvmField
    var incentiveKey: Any? = null

    constructor(incentive: PaymentMethodIncentive?) : this() {
        this.incentive = incentive
        val incentiveFlow = IncentiveFactory.create(incentive)
        application = incentiveFlow
        incentiveKey = ComposeNodeUtils.asStateFlow(incentiveFlow)
    }

    fun getApplication(): Any? {
        // Any non-null value is returned as is, including the flow set by the constructor, so
        // reflection runs only while application is null.
        application?.let { return it }

        // Each reflection failure is printed and swallowed, which leaves application null, so a
        // later call tries the lookup again.
        try {
            application = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        return application
    }

    fun getPackageName(): String? {
        // A failed reflective call prints its stack trace and yields null; other exceptions, such
        // as a failed cast, propagate to the caller.
        return try {
            ((incentive as Class<*>).getMethod("getPackageName")
                .invoke(getApplication())) as String?
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            null
        }
    }

    override fun onResponse(
        url: String?,
        statusCode: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<*, *>?
    ) {
        // application is read here as a list of responses, so it must hold an ArrayList or null by
        // the time a response arrives; true goes in as the first argument, and incentive is passed
        // as a String.
        val responses = application as ArrayList<*>?
        (incentiveKey as MeasurementImpl).handleResponse(
            true,
            statusCode,
            error,
            body,
            incentive as String?,
            responses
        )
    }
}

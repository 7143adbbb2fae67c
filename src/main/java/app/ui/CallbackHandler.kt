/*
 * Adapts one held object to several callback interfaces, casting it to the type each callback
 * expects, with handlerType choosing the behaviour in attach and onFailure. attach either
 * schedules a capture-options dispatch on a controller's executor or records the completion on a
 * camera surface, and returns a label string. The text callback checks card input, onRefresh
 * reloads payments, onSuccess forwards the result, and onFailure either logs a location event or
 * asks a fragment to retry.
 */
package app.ui

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.runtime.ValraLixRealmProxy
import app.util.dispatch.DispatchTask
import android.content.IntentSender
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.payment.PaymentFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.StripeEditText
import futures.FutureAdapter
import surface.CameraSurface
import trip.ResultCallback

class CallbackHandler(val handler: Any?, val handlerType: Int) : FutureAdapter.Attacher, StripeEditText.a_2, SwipeRefreshLayout.OnRefreshListener, OnSuccessListener<Any?>, OnFailureListener {

    override fun attach(completion: FutureAdapter.Completion<Any?>): String {

        // Type 0 expects a CaptureOptionsControl; every other value is taken as a CameraSurface.
        when(handlerType) {
            0 -> {
                val controller = handler as CaptureOptionsControl
                // The completion is not finished here; it is passed to the dispatch task that runs
                // on the controller's executor, and the returned string names the operation.
                controller.executor.execute(DispatchTask(1, controller, completion))
                return "addCaptureRequestOptions"
            }
            else -> {
                val cameraSurface: CameraSurface = handler as CameraSurface
                val callback: FutureAdapter.Completion<Any?> = completion

                // The completion is stored under the surface's lock, so this write is ordered with
                // other code that locks the same object.
                synchronized(cameraSurface.lock) {
                    cameraSurface.closeCompletion = callback
                }

                return "DeferrableSurface-close(${cameraSurface})"
            }
        }

    }
    override fun a(s:String) {
        handler as CardMultilineWidget

        // The implicit brand wins; only when it is CardBrand.Unknown does the explicit cardBrand
        // decide how the text is checked.
        val brand = handler.b.implicitCardBrandForCbc.takeIf { it != CardBrand.Unknown } ?: handler.b.cardBrand;

        val validNumber = brand.c(s);

        val editText: StripeEditText = handler.e

        // On a valid number b() runs, and when a is set a follow-up action is posted to the widget
        // instead of running inline.
        if(validNumber) {
            handler.b()

            if (handler.a) {
                handler.post(ValraLixRealmProxy(handler, 5))
            }
        } else if(!handler.K && !handler.brand.c(editText.fieldText)) {
            handler.c.shouldShowErrorIcon = handler.I
        }

        // Every path reaches this line, so the error flag on e is cleared whether or not the
        // number was valid.
        editText.shouldShowError = false
    }
    override fun onRefresh() {
        (handler as PaymentFragment).refreshPayments()
    }

    override fun onSuccess(obj: Any?) {
        handler as ResultCallback
        handler.invoke(obj)
    }

    override fun onFailure(e: Exception) {

        // Type 3 handles a location failure; every other type treats the handler as a
        // ValraLixFragment.
        when(handlerType) {
            3 -> {
                handler as AnalyticsTracker
                handler.logEnumEvent(AnalyticsEvent.BG_LOCATION_OFF)
                handler.setLocationOn(false)
            }
            else -> {
                handler as ValraLixFragment
                // Only a b_2 exception whose status has a non-null c leads to a retry; any other
                // failure does nothing in this branch.
                if(e is com.google.android.gms.common.api.b_2) {
                    if(e.status.c !== null) {
                        try {
                            if (false) {
                                throw IntentSender.SendIntentException()
                            }

                            handler.retryAction.invoke(e)
                        } catch (sendIntentException: IntentSender.SendIntentException) {
                            handler.onResolutionFailed()
                        }
                    }
                }
            }
        }

    }
}

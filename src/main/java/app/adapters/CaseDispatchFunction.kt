package app.adapters

import android.util.Log
import collections.EmptyValues
import com.miroza.android.subscriptions.model.UserSubscription
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import core.CodeEntry
import core.ResultHolder
import app.viewmodel.Event
import flows.FlowFactory
import forms.FormFieldValue
import persistence.PersistTransaction
import results.BackgroundResult
import semantics.SemanticsKeys
import semantics.SemanticsProperties
import semantics.SemanticsScope
import shared.ValueSource

/**
 * Single-argument function whose behaviour is selected by [caseIndex].
 */
class CaseDispatchFunction(val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Each case casts arg to the type it expects, so an argument of the wrong type for the chosen
     * index throws ClassCastException. Any index outside 0..10 reaches the else branch, which
     * expects a BackgroundResult.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val block = arg as Function3<*, *, *, *>
            Unit
        }
        1 -> {
            val semanticsScope = arg as SemanticsScope
            val delegatedProperties = SemanticsProperties.delegatedProperties
            val markerKey = SemanticsKeys.markerKey
            val unit = Unit
            semanticsScope.set(markerKey, unit)
            unit
        }
        2 -> {
            val semanticsScope = arg as SemanticsScope
            SemanticsProperties.setLabel(semanticsScope, "CircularProgressIndicator")
            Unit
        }
        3 -> {
            var formFieldEntry: FormFieldValue? = arg as FormFieldValue
            // An incomplete entry yields null instead of its value, so callers see no partial
            // input.
            if (!formFieldEntry!!.isComplete) {
                formFieldEntry = null
            }
            formFieldEntry?.value
        }
        4 -> {
            // First subscription that is active but unpaid, if any
            val event = arg as Event
            val code = event.content as CodeEntry?
            if (code != null) {
                val values = code.values as List<*>?
                if (values != null) {
                    var match: UserSubscription? = null
                    // The loop stops at the first match, so list order decides which subscription
                    // wins. An empty list, a null list or null content all give null.
                    for (element in values) {
                        val subscription = element as UserSubscription
                        if (subscription.isActive() && subscription.isUnpaid()) {
                            match = subscription
                            break
                        }
                    }
                    match
                } else {
                    null
                }
            } else {
                null
            }
        }
        5 -> {
            val resultHolder = arg as ResultHolder
            Unit
        }
        6 -> {
            val event = arg as Event
            Unit
        }
        7 -> {
            val entry = arg as CodeEntry
            // Both parts must be Strings or the cast throws. For example, code "a" and values "b"
            // give "a=b".
            entry.code as String + "=" + entry.values as String
        }
        8 -> {
            // Persists the event in a Realm transaction; a missing Realm setup is only logged
            val event = arg as Event
            val persistEvent = SwitchedFunction1(event, 15)
            try {
                // use closes the instance even if the transaction throws. Only
                // IllegalStateException is caught, and any other exception propagates.
                val realm = io.realm.M_2.g0()
                realm.use { realmInstance ->
                    realmInstance.d0(PersistTransaction(persistEvent, 3))
                }
            } catch (e: IllegalStateException) {
                Log.e("bg-realm", "Failed persisting because Realm is not initialized")
            }
            // The event is returned whether or not it was persisted.
            event
        }
        9 -> {
            val metadata = arg as PaymentMethodMetadata?
            metadata?.z
        }
        10 -> {
            val source = arg as ValueSource?
            if (source != null) {
                val flow = source.flow
                if (flow != null) {
                    flow
                } else {
                    FlowFactory.constantFlow(EmptyValues.instance)
                }
            } else {
                FlowFactory.constantFlow(EmptyValues.instance)
            }
        }
        else -> {
            val result = arg as BackgroundResult
            result.value()
        }
    }

}

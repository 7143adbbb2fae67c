// Not compiled (kept out of sources.list): the branches of CaseDispatchFunction.invoke() for cases
// 1, 2, 3, 5, 8, 9, 10 and any case above 10, moved here unchanged. Cases 1 and 2 are Compose
// semantics setters, 3 and 9 Stripe form and payment method metadata internals, 5, 10 and the rest
// library result and flow holders known only by obfuscated shapes; the minifier merged them into
// the class. Case 8 is the app's own (it persists an event's payload in a Realm transaction) but
// needs SwitchedFunction1, which is out of the build. Nothing in the build builds a
// CaseDispatchFunction with those cases (DispatchingFunction2 uses 4).
package app.adapters

import android.util.Log
import collections.EmptyValues
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import core.ResultHolder
import flows.FlowFactory
import forms.FormFieldValue
import persistence.PersistTransaction
import results.BackgroundResult
import semantics.SemanticsKeys
import semantics.SemanticsProperties
import semantics.SemanticsScope
import shared.ValueSource

        /**
         * Case 1 puts Unit under the scope's marker key and returns that same Unit, so the key's
         * presence is all the entry records.
         */
        1 -> {
            // Each branch casts arg to the type its case expects, so a mismatched argument throws
            // ClassCastException at once.
            val semanticsScope = arg as SemanticsScope
            val delegatedProperties = SemanticsProperties.delegatedProperties
            val markerKey = SemanticsKeys.markerKey
            val unit = Unit
            semanticsScope.set(markerKey, unit)
            unit
        }
        /**
         * Case 2 sets the scope's label to the fixed text CircularProgressIndicator and returns
         * Unit.
         */
        2 -> {
            val semanticsScope = arg as SemanticsScope
            SemanticsProperties.setLabel(semanticsScope, "CircularProgressIndicator")
            Unit
        }
        3 -> {
            // A null arg already fails at this non-null cast, so the !! below never meets null.
            var formFieldEntry: FormFieldValue? = arg as FormFieldValue
            // An incomplete entry yields null instead of its value, so callers see no partial
            // input.
            if (!formFieldEntry!!.isComplete) {
                formFieldEntry = null
            }
            formFieldEntry?.value
        }

        /**
         * Case 5 only checks, by the cast, that arg is a ResultHolder, and returns Unit.
         */
        5 -> {
            val resultHolder = arg as ResultHolder
            Unit
        }

        8 -> {
            // Persists the event in a Realm transaction; a missing Realm setup is only logged
            val event = arg as Event
            // The event is wrapped in SwitchedFunction1, which is then handed to the transaction
            // object.
            val persistEvent = SwitchedFunction1(event, 15)
            try {
                // use closes the instance even if the transaction throws. Only
                // IllegalStateException is caught, and any other exception propagates.
                val realm = io.realm.M_2.g0()
                realm.use { realmInstance ->
                    realmInstance.d0(PersistTransaction(persistEvent, 3))
                }
            } catch (e: IllegalStateException) {
                // Logged at error level under the bg-realm tag; the caught exception itself is not
                // passed to the log.
                Log.e("bg-realm", "Failed persisting because Realm is not initialized")
            }
            // The event is returned whether or not it was persisted.
            event
        }
        9 -> {
            // Case 9 accepts null and then returns null through the safe call.
            val metadata = arg as PaymentMethodMetadata?
            metadata?.z
        }
        /**
         * Case 10 never returns null: it gives the source's flow when both the source and its flow
         * are present, and otherwise a constant flow of EmptyValues.instance.
         */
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
            // Every case without its own branch, including those above 10, needs a
            // BackgroundResult and returns its value().
            val result = arg as BackgroundResult
            result.value()
        }

/*
 * Dispatches on caseIndex to one of ten form, payment and challenge callbacks, each casting the
 * captured object and the argument p1 to the types that case expects. Cases 0 and 1 turn a field
 * value into a one-element list of identifier-to-entry pairs, several cases return Unit after a
 * side effect, and any index outside 0 to 8 resolves a display name from payment method metadata.
 * A captured object of the wrong type for the index throws ClassCastException.
 */
package app.misc

import androidx.compose.runtime.MutableState
import app.ui.lambdas2.FormEvent
import app.ui.lambdas2.FormScreen
import challenge.ChallengeUiState
import com.stripe.android.core.model.Country
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import com.stripe.android.view.CardMultilineWidget
import scan.ScanResult
import strings.ResolvableStrings
import ui.elements.callbacks.FormFieldSource
import ui.forms.FormFieldEntry
import ui.state.ResolvableHolder
import updates.ResultCallback
import updates.model.ResultInfo

class ContextualLambda(val captured: Any?, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> (p1 as FormFieldEntry).let { entry -> listOf((captured as ToggleFieldElement).controllerIdentifier to entry) }
        // The Boolean supplies both the entry's text and its second argument, so true gives the
        // text "true".
        1 -> (p1 as Boolean).let { checked ->
            (captured as FormFieldSource).identifier.let { id -> FormFieldEntry(checked.toString(), checked).let { listOf(id to it) } }
        }
        2 -> ((captured as com.stripe.android.uicore.elements.b_2).h.e[p1 as Int] as Country).a.a.let {
            com.stripe.android.uicore.elements.d_2.a_2.a(it)
        }
        3 -> {
            (captured as FormScreen).send((p1 as PaymentSelection).let { FormEvent.Selected(it) })
            Unit
        }
        4 -> {
            val info = p1 as ResultInfo?
            if (info != null && info.code == 2) {
                (captured as ResultCallback).invoke(info.value)
            }
            Unit
        }
        5 -> {
            val brand = p1 as CardBrand
            (captured as CardMultilineWidget).let {
                it.e.f(brand, it.C, it.D, it.w)
            }
            Unit
        }
        6 -> {
            val action = p1 as ChallengeAction
            with(captured as ChallengeActivity) {
                // The dialog is shown before the action is forwarded, and nothing runs once the
                // activity is finishing.
                if (!isFinishing) {
                    x()
                    (Y.value as ChallengeUiState).let {
                        Z = ChallengeUiState.Dialog(it.context, it.uiCustomization).let { d ->
                            d.show()
                            d
                        }
                    }
                    z().f(action)
                }
            }
            Unit
        }
        7 -> !((captured as MutableState<*>).value as com.stripe.android.paymentelement.embedded.manage.g_2.b_2).h()
        8 -> CardScanActivity.O(captured as CardScanActivity, p1 as ScanResult)
        else -> (p1 as String?)?.let { code ->
            ((captured as ResolvableHolder).metadataFlow.value as PaymentMethodMetadata?)?.J(code)?.displayName
        } ?: ResolvableStrings.of("")
    }
}

/*
 * Packs several unrelated one-argument callbacks into one class. The id picks the branch,
 * mapFragment supplies the captured object and p1 the callback's argument, each cast to the type
 * that branch expects. Case 0 returns a list and every other branch returns Unit. An id paired
 * with the wrong argument type fails with a ClassCastException.
 */
package ui.elements.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.miroza.android.permissions.PermissionsActivity
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.stripe3ds2.transactions.b_2
import com.stripe.android.stripe3ds2.views.c_2
import data.search.SearchBox
import io.realm.Realm
import io.realm.RealmModel
import app.ids.SavedPaymentMethodUi
import payments.selection.SavedMethodAction
import payments.selection.SavedMethodActionHandler
import ui.forms.FormFieldValue
import ui.semantics.stringValueKey

/**
 * Single-argument callback whose behaviour is selected by [id]; [mapFragment] is the captured object
 * the selected callback works on.
 */
class FormFieldDispatcher(val mapFragment: Any?, val id: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            // Used by AbstractFormField.formFieldValueFlow; yields a one-pair list of (identifier,
            // value).
            0 -> {
                val formFieldValue = p1 as FormFieldValue
                val fieldIdentifier = (mapFragment as AbstractFormField).identifier
                listOf(Pair(fieldIdentifier, formFieldValue))
            }
            1 -> {
                val specified = p1 as SemanticsPropertyReceiver
                // Stores the captured string under stringValueKey in the receiver's semantics.
                specified[stringValueKey] = mapFragment as String
                Unit
            }
            2 -> {
                val currentPaymentSelection = p1 as SavedPaymentMethodUi
                // Wraps the row's payment method as a Selected action for the captured handler.
                val paymentSelection = SavedMethodAction.Selected(currentPaymentSelection.paymentMethod)
                (mapFragment as SavedMethodActionHandler).handle(paymentSelection)
                Unit
            }
            3 -> {
                val realm = p1 as Realm
                // Deletes all SearchBox objects before copying the captured list in, so the stored
                // set is replaced rather than merged; Realm requires these writes to run inside a
                // write transaction.
                realm.delete(SearchBox::class.java)
                val realmModels = mapFragment as ArrayList<RealmModel>
                realm.copyToRealm(realmModels)
                Unit
            }
            4 -> {
                // Passes the SetupIntentRefresh event through the captured object; nothing is
                // returned.
                val repository = mapFragment as com.stripe.android.networking.a_2
                val createParams = repository.j.c(PaymentAnalyticsEvent.SetupIntentRefresh)
                repository.g.a(createParams)
                Unit
            }
            5 -> {
                val currentPaymentSelection = p1 as SavedPaymentMethodUi
                val paymentSelection2 = com.stripe.android.customersheet.d_2.m_2(currentPaymentSelection)
                (mapFragment as Function1<Any?, Any?>).invoke(paymentSelection2)
                Unit
            }
            6 -> {
                val fragment = mapFragment as c_2
                val challengeResponseData = fragment.v0
                // At most one branch runs: Html with non-blank d, otherwise OutOfBand with
                // non-blank w; any other combination does nothing.
                if (challengeResponseData.e == b_2.Html &&
                    !challengeResponseData.d.isNullOrBlank()
                ) {
                    (fragment.E0.value as com.stripe.android.stripe3ds2.views.d_2).a(fragment.v0.d)
                } else if (fragment.v0.e == b_2.OutOfBand && !fragment.v0.w.isNullOrBlank()) {
                    fragment.S0().a(fragment.v0.w, fragment.m0.b)
                    fragment.S0().setInfoTextIndicator(0)
                }
                Unit
            }
            else -> {
                // Every id outside 0 to 6 ends here; a null token is ignored.
                val token = p1 as String?
                if (token != null) {
                    val activity = mapFragment as PermissionsActivity
                    activity.actionHandler.handle(activity, token)
                }
                Unit
            }
        }
    }
}

/*
 * Acts as a function whose behavior is fixed by the id given at construction. Id 0 builds a
 * PhoneVerificationViewModel from CreationExtras, id 1 reads a field of payment metadata, and any
 * other id combines values taken from a list argument.
 */
package app.login

import Je.c0_2
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import network.keys.ViewModelKeys
import wd.h_2

internal class ViewModelInitializers(private val initializerId: Int) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? = when (initializerId) {
        // The fetching manager is attached only when the extras hold one under its key.
        0 -> PhoneVerificationViewModel(
            FirebaseCrashlytics.getInstance()
        ).apply {
            (p as CreationExtras)[ViewModelKeys.fetchingManagerKey]
                ?.let { fm -> setFetchingManager(fm) }
        }
        // A null argument or null customerMetadata yields null.
        1 -> (p as PaymentMethodMetadata?)?.customerMetadata?.c
        else -> (p as List<*>)
            .map { element -> (element as c0_2).d() }
            .let { flows ->
                // Without flows the combined value is built right away
                val combined = if (flows.isEmpty()) {
                    he.a_2.r(emptyList<List<Any?>>().toList().flatten())
                } else {
                    h_2.e(flows.toList().toTypedArray())
                }
                Te.d_2(combined, h_2.f(flows))
            }
    }
}

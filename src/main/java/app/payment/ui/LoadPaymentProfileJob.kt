/*
 * Requests the payment profile and then the payment methods through the view model's two fetchers,
 * under separate keys. With an activity, a next-check time in milliseconds stored in shared
 * preferences skips both requests until that time passes. With a null context, as retry passes,
 * both requests are always made.
 */
package app.payment.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.miroza.android.R
import java.util.Date

class LoadPaymentProfileJob(
    private val context: FragmentActivity?,
    private val viewModel: PaymentProfileViewModel,
) {

    suspend fun run() {
        // Check payment profile preference
        context?.let { cxt ->
            val mPref = cxt.getSharedPreferences(
                cxt.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE
            )
            // A missing key yields -1, so the check never blocks a fetch.
            val nextCheck: Long = mPref.getLong("pref_next_payment_profile_check", -1L)
            val now = Date()
            if (now.time < nextCheck) {
                // Perform refresh only after check preference date
                return
            }
        }
        // Fetch payment profile
        viewModel.profileFetcher.fetch(
            "PAYMENT_PROFILE",
            FetchPaymentProfileJob(viewModel.profileFetcher)::run,
        )

        // Fetch payment methods
        viewModel.methodsFetcher.fetch(
            "PAYMENT_METHODS",
            FetchPaymentMethodsJob(viewModel.methodsFetcher)::run,
        )
    }
}

/*
 * Routes a click to one of several screen actions: the flags value picks a branch, and that branch
 * casts fragment to the one fragment or activity class it expects. If the pairing is wrong, the
 * cast throws ClassCastException when the click happens, not when the listener is built. Flag 7
 * and any value with no case fall through to the last branch, which retries through a
 * PaymentFragment's view model.
 */
package app.ride.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.miroza.android.R
import app.analytics.AnalyticsEvent
import androidx.navigation.fragment.NavHostFragment
import bundles.BundleBuilder
import app.payment.config.PaymentSheetConfigFactory
import app.payment.ui.query
import app.viewmodel.openCustomTab
import app.viewmodel.openPlayStore
import com.miroza.android.RidePaymentFragment
import com.miroza.android.error.ErrorReportActivity
import com.miroza.android.login.fragments.PhoneNumberFragment
import com.miroza.android.map.MapActivity
import com.miroza.android.map.MapFragment
import com.miroza.android.payment.PaymentFragment
import com.miroza.android.payment.model.StripePaymentIntent
import com.miroza.android.ride.ConfirmEndRideFragment
import com.miroza.android.safetyrewards.SafetyRewardsFragment
import com.miroza.android.settings.CreditsFragment
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.tool.ButtonWithProgress
import com.stripe.android.paymentsheet.PaymentSheet

/**
 * fragment is typed Any because flags 5 and 8 pass an activity instead of a fragment; each flag
 * fixes the one concrete type it will accept.
 */
class FragmentClickListener2(
    val fragment : Any,
    val flags: Int
)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when (flags) {
            0 -> {
                (fragment as ConfirmEndRideFragment).confirmEndRide()
            }
            1 -> {
                val viewModel = (fragment as SafetyRewardsFragment).viewModel
                // redeem is not called directly; it only runs inside the block handed to query
                // under the key REWARD_REDEEM.
                viewModel.query("REWARD_REDEEM") { viewModel.redeem() }
            }
            // Retrying a payment shows progress and logs the attempt. With a loaded intent it
            // reopens the payment sheet; without one it resets the button and leaves for the
            // thank-you screen with an error prompt.
            2 -> {
                val paymentFragment = fragment as RidePaymentFragment
                val binding = paymentFragment.binding
                // binding is null while the fragment has no view, so the progress state is set
                // only when the button exists.
                if (binding != null) {
                    (binding.payButton as ButtonWithProgress).showProgress()
                }
                paymentFragment.analytics.logEnumEvent(AnalyticsEvent.RETRY_PAYMENT_ATTEMPT)
                // A null intent value takes the else branch instead of throwing.
                val intent = paymentFragment.viewModel.paymentIntent.value as StripePaymentIntent?
                if (intent != null) {
                    intent.toString()
                    // The sheet configuration is built from the intent's customer and ephemeral
                    // key, so both must belong to the same intent that is presented below.
                    val configuration: PaymentSheet.Configuration = PaymentSheetConfigFactory.create(
                        paymentFragment.requireContext(),
                        intent.customer,
                        intent.ephemeralKey,
                        false
                    )
                    val paymentSheet = paymentFragment.paymentSheet
                    val paymentIntent = intent.paymentIntent
                    paymentSheet.presentWithPaymentIntent(paymentIntent, configuration)
                } else {
                    // The button is reset here because progress was already shown above, before it
                    // was known that no intent exists.
                    val currentBinding = paymentFragment.binding
                    if (currentBinding != null) {
                        (currentBinding.payButton as ButtonWithProgress).resetState()
                    }
                    val navController = NavHostFragment.findNavController(paymentFragment)
                    // pop is true only when origin is exactly HISTORY or SUBSCRIPTION; for
                    // example, an origin of MAP gives false. It reaches the next screen as argPop.
                    val pop = arrayOf("HISTORY", "SUBSCRIPTION").contains(paymentFragment.origin)
                    val prompt = paymentFragment.getString(R.string.payment_retry_loading_error)
                    navController.navigate(
                        R.id.action_ridePaymentFragment_to_thankYouFragment,
                        BundleBuilder.build(navController, "argPop", pop, "argPrompt", prompt),
                        null
                    )
                }
            }
            3 -> {
                // A resource id is passed rather than a resolved string; showMessageFromResource
                // receives the id.
                val creditsLibphonenumberUrl = R.string.credits_libphonenumber_url
                (fragment as CreditsFragment).showMessageFromResource(creditsLibphonenumberUrl)
            }
            4 -> {
                val settingsFragment: Fragment = fragment as SettingsFragment
                // The store is opened before the preference is written, so it opens even if the
                // write below is skipped.
                settingsFragment.openPlayStore()
                // context is null once the fragment is detached; then sharedPreferences stays null
                // and rate_the_app is not recorded.
                val context: Context? = settingsFragment.context
                val sharedPreferences: SharedPreferences? = context?.getSharedPreferences(
                    settingsFragment.getString(R.string.preference_file_key),
                    Context.MODE_PRIVATE
                )
                if (sharedPreferences != null) {
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("rate_the_app", true)
                    // apply commits the edit in memory right away and writes it to disk
                    // asynchronously.
                    editor.apply()
                }
            }
            5 -> {
                val activity = fragment as ErrorReportActivity
                // Switches the error-report screen from the choice step to the input form: the
                // choice, feedback, report and done buttons are hidden, and description, email and
                // send are shown.
                activity.binding.choiceButtons.visibility = View.GONE
                activity.binding.feedbackButton.visibility = View.GONE
                activity.binding.reportButton.visibility = View.GONE
                activity.binding.promptText.setText(R.string.support_error_report_prompt)
                activity.binding.descriptionInput.visibility = View.VISIBLE
                activity.binding.emailInput.visibility = View.VISIBLE
                activity.binding.doneButton.visibility = View.GONE
                activity.binding.sendButton.visibility = View.VISIBLE
            }
            6 -> {
                val phoneFragment = fragment as PhoneNumberFragment
                phoneFragment.analytics.logEnumEvent(AnalyticsEvent.TERMS_OF_SERVICE)
                val url = phoneFragment.getString(R.string.login_flamingo_terms_url)
                phoneFragment.openCustomTab(url)
            }
            8 -> {
                val activity = fragment as MapActivity
                // Navigation happens first; the drawer is then closed only if its start side is
                // open, with the binding's header cast to DrawerLayout.
                activity.navController.navigate(R.id.settingsFragment, null, null)
                val drawer = activity.binding?.header as DrawerLayout?
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    (activity.binding?.header as DrawerLayout?)?.closeDrawers()
                }
            }
            9 -> {
                (fragment as MapFragment).notificationPermissionLauncher.launch(
                    "android.permission.POST_NOTIFICATIONS",
                    null
                )
            }
            else -> {
                (fragment as PaymentFragment).viewModel.retry()
            }
        }
    }

}

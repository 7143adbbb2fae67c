package app.ride.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.R
import app.analytics.AnalyticsEvent
import app.navargs.ArgumentBundles
import app.navigation.FragmentNav
import app.payment.config.PaymentSheetConfigFactory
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
import com.stripe.android.paymentsheet.state.PaymentElementLoader
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData

/**
 * flags picks the action and the type fragment is cast to; a mismatched pair throws
 * ClassCastException on click.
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
                viewModel.launchAction("REWARD_REDEEM") { viewModel.redeemReward() }
            }
            2 -> {
                val paymentFragment = fragment as RidePaymentFragment
                val binding = paymentFragment.binding
                if (binding != null) {
                    (binding.retryButton as ButtonWithProgress).showProgress()
                }
                paymentFragment.analytics.log(AnalyticsEvent.RETRY_PAYMENT_ATTEMPT)
                // Progress shown above is hidden only on the branch without an intent; with an
                // intent it stays until the payment sheet result arrives.
                val intent = paymentFragment.viewModel.paymentIntent.value as StripePaymentIntent?
                if (intent != null) {
                    intent.toString()
                    val configuration: PaymentSheet.Configuration = PaymentSheetConfigFactory.create(
                        paymentFragment.H0(),
                        intent.customer,
                        intent.ephemeralKey,
                        false
                    )
                    val paymentSheet = paymentFragment.paymentSheet
                    val paymentIntent = intent.paymentIntent
                    val mode = PaymentElementLoader.InitializationMode.PaymentIntent(paymentIntent)
                    paymentSheet.a.a(mode, configuration)
                } else {
                    val currentBinding = paymentFragment.binding
                    if (currentBinding != null) {
                        (currentBinding.retryButton as ButtonWithProgress).hideProgress()
                    }
                    val navController = FragmentNav.controllerOf(paymentFragment)
                    // Pop back when the payment screen came from the history or subscription flow.
                    val pop = arrayOf("HISTORY", "SUBSCRIPTION").contains(paymentFragment.origin)
                    val prompt = paymentFragment.getString(R.string.payment_retry_loading_error)
                    navController.navigate(
                        R.id.action_ridePaymentFragment_to_thankYouFragment,
                        ArgumentBundles.of(navController, "argPop", pop, "argPrompt", prompt),
                        null
                    )
                }
            }
            3 -> {
                val creditsLibphonenumberUrl = R.string.credits_libphonenumber_url
                (fragment as CreditsFragment).openLink(creditsLibphonenumberUrl)
            }
            // The rate flag is written after the store is opened; without a context nothing is
            // saved.
            4 -> {
                val settingsFragment: Fragment = fragment as SettingsFragment
                openPlayStore(settingsFragment)
                val context: Context? = settingsFragment.context
                val sharedPreferences: SharedPreferences? = context?.getSharedPreferences(
                    settingsFragment.getString(R.string.preference_file_key),
                    Context.MODE_PRIVATE
                )
                if (sharedPreferences != null) {
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("rate_the_app", true)
                    editor.apply()
                }
            }
            // Switches the report screen from the choice step to the input step by swapping which
            // controls are visible.
            5 -> {
                val activity = fragment as ErrorReportActivity
                activity.b.choiceButtons.visibility = View.GONE
                activity.b.feedbackButton.visibility = View.GONE
                activity.b.reportButton.visibility = View.GONE
                activity.b.promptText.setText(R.string.support_error_report_prompt)
                activity.b.descriptionInput.visibility = View.VISIBLE
                activity.b.emailInput.visibility = View.VISIBLE
                activity.b.doneButton.visibility = View.GONE
                activity.b.sendButton.visibility = View.VISIBLE
            }
            6 -> {
                val phoneFragment = fragment as PhoneNumberFragment
                phoneFragment.analytics.log(AnalyticsEvent.TERMS_OF_SERVICE)
                val url = phoneFragment.getString(R.string.login_flamingo_terms_url)
                openCustomTab(phoneFragment, url)
            }
            // The action is posted to the view model before the UI type is checked, so it is sent
            // even when no report follows.
            7 -> {
                val challengeFragment = fragment as com.stripe.android.stripe3ds2.views.c_2
                val viewModel = challengeFragment.X0()
                val action: ChallengeAction = challengeFragment.R0()
                viewModel.u.j(action)
                val cresData: ChallengeResponseData = challengeFragment.v0
                val uiType = cresData.e
                // Maps the UI type to its branch; -1 when no UI type is set.
                val index = if (uiType == null) {
                    -1
                } else {
                    com.stripe.android.stripe3ds2.views.c_2.a_2.`$SwitchMap$com$stripe$android$stripe3ds2$transactions$b_2`[uiType.ordinal]
                }
                // Only switch-map values 1 and 5 report a submit; 2 to 4 do nothing, and any other
                // value throws.
                if (index != -1) {
                    val receiver = challengeFragment.n0
                    when (index) {
                        1 -> receiver?.reportSubmit()
                        2, 3, 4 -> Unit
                        5 -> receiver?.reportAlternateSubmit()
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            8 -> {
                val activity = fragment as MapActivity
                activity.navController.navigate(R.id.settingsFragment, null, null)
                // The drawer is closed only if open at the start edge, after navigation has begun.
                val drawer = activity.binding?.drawerLayout as DrawerLayout?
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    (activity.binding?.drawerLayout as DrawerLayout?)?.closeDrawers()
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

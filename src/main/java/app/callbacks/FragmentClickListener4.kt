/*
 * Routes a second set of clicks by integer id, using the same untyped target and cast pattern:
 * onClick casts target to its branch's type and runs that screen's action. The actions include
 * requesting the camera permission, fetching a restriction, opening system NFC settings, showing a
 * reset dialog once, invoking stored callbacks, clearing checkboxes and dismissing dialogs. The
 * file-level suppression lets references to declarations that are normally not visible here
 * compile, such as PrimaryButton.UIState. No branch handles id 9, so it reaches the payment branch
 * along with every other unlisted id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import app.analytics.AnalyticsEvent
import androidx.core.content.ContextCompat
import notification.active.UserMessageBottomSheet as ChoiceDialogFragment
import app.resources.StringResourceIds
import app.ui.actions.FetchRestrictionCoroutine
import app.ride.ui.NfcVehicleCodeFragment
import com.miroza.android.ThankYouFragment
import com.miroza.android.login.DeleteAccountOptionsFragment
import androidx.fragment.app.DialogFragment
import com.miroza.android.torronia.TorroNiaFragment
import com.miroza.android.payment.PaymentFragment
import com.miroza.android.report.ReportVehicleFragment
import com.miroza.android.restriction.RestrictionWebFragment
import com.miroza.android.settings.CreditsFragment
import com.miroza.android.settings.ResetDataDialogFragment
import com.miroza.android.settings.SettingsFragment
import com.stripe.android.paymentsheet.ui.PrimaryButton
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View

class FragmentClickListener4(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
              //  ReportVehicleFragment
                        val reportVehicleFragment=target as ReportVehicleFragment
                // When the camera permission is missing, this click only requests it. takePicture
                // runs only when the permission is already granted.
                if (ContextCompat.checkSelfPermission(
                        reportVehicleFragment.requireContext(),
                        Manifest.permission.CAMERA
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    reportVehicleFragment.requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    reportVehicleFragment.takePicture()
                }
            }

            1 -> {
               // RestrictionWebFragment
                        val restrictionWebFragment=target as RestrictionWebFragment
                        restrictionWebFragment.apply {
                            // A null restrictionId means nothing is fetched. Otherwise the fetch
                            // is handed to the view model under the "RESTRICTION" key, together
                            // with a coroutine object built for that id.
                            restrictionId?.let {
                                restrictionViewModel.fetchIfAllowed("RESTRICTION", FetchRestrictionCoroutine(restrictionViewModel, it))
                            }
                        }


            }
            2 -> {
                // NfcVehicleCodeFragment
                        val nfcVehicleCodeFragment=target as NfcVehicleCodeFragment
                nfcVehicleCodeFragment.analytics?.logEnumEvent(AnalyticsEvent.NFC_SETTINGS)
                // The flag is set before startActivity, so it is already true when the system NFC
                // settings screen takes over.
                nfcVehicleCodeFragment.showNfcEnabledState = true
                nfcVehicleCodeFragment.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))

            }

            3 -> {
                // ThankYouFragment
                    val thankYouFragment=target as ThankYouFragment
                thankYouFragment.navigateAfterThankYou()

            }
            4 -> {
                // CreditsFragment
                        val creditsFragment=target as CreditsFragment
                creditsFragment.showMessageFromResource(StringResourceIds.auckland_cycle_lanes_url)

            }
            5 -> {
                // SettingsFragment

                        val settingsFragment=target as SettingsFragment
                // The dialog's class name serves as its tag, so a reset dialog that is already
                // attached is found and a second one is not added.
                if (settingsFragment.parentFragmentManager.findFragmentByTag(
                        ResetDataDialogFragment::class.java.name
                    ) == null
                ) {
                    ResetDataDialogFragment().show(
                        settingsFragment.parentFragmentManager,
                        ResetDataDialogFragment::class.java.name
                    )
                }
            }
            6 -> {
                // PrimaryButton.UIState
                        val primaryButtonState=target as PrimaryButton.UIState
                // Runs the lambda stored in the button state rather than acting on a fragment.
                primaryButtonState.onClick.invoke()

            }
            7 -> {
                // () -> Unit
                        @Suppress("UNCHECKED_CAST")
                        val callback=target as () -> Unit
                // The cast checks only that target is a zero-argument function. The Unit return
                // type is erased at runtime, hence the unchecked-cast suppression.
                callback.invoke()

            }
            8 -> {
                // DeleteAccountOptionsFragment
                        val deleteAccountOptionsFragment=target as DeleteAccountOptionsFragment
               // checkbox deselect
                deleteAccountOptionsFragment.binding?.movedButton?.isChecked = false
                // Unchecks four reason buttons and hides the free-text details.
                // SecondaryClickListener id 5 does the same but unchecks touristButton in place of
                // movedButton.
                deleteAccountOptionsFragment.binding?.notOperatingButton?.isChecked = false
                deleteAccountOptionsFragment.binding?.notUsingButton?.isChecked = false
                deleteAccountOptionsFragment.binding?.otherButton?.isChecked = false
                deleteAccountOptionsFragment.binding?.otherDetails?.visibility = View.GONE
            }

            10 -> {
                // DialogFragment
                        val mapDialog=target as DialogFragment
               // The cast to DialogFragment accepts any dialog subclass.
               mapDialog.dismiss()
            }
            11 -> {
                // TorroNiaFragment
                        val torroNiaFragment=target as TorroNiaFragment
                // The lock submission is left entirely to the fragment.
                torroNiaFragment.submitLock()

            }
            12 -> {
                // ChoiceDialogFragment
                        val choiceDialog=target as ChoiceDialogFragment
                // The choice is assigned before dismiss() so it is already recorded when the
                // dialog closes. SecondaryClickListener id 10 records "secondary" the same way.
                choiceDialog.selectedAction = "primary"
                choiceDialog.dismiss()
            }
            else -> {
                // PaymentFragment
                        val paymentFragment=target as PaymentFragment
                // Any unlisted id, including 9, starts a payment; the cast fails unless target is
                // a PaymentFragment.
                paymentFragment.startPayment()
            }
        }
    }
}

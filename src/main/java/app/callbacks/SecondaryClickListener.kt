/*
 * Handles secondary clicks by integer id, using the same untyped target and cast pattern as the
 * other listeners. It is the only listener among these files that reads the clicked view: id 3
 * forwards v to a ClickHandler. Other branches pick an image, navigate or pop the back stack,
 * resend a verification code, show or dismiss dialogs, and clear reason checkboxes. Ids outside 0
 * to 10 start a payment.
 */
package app.callbacks

import app.analytics.AnalyticsEvent
import app.subscriptions.ui.ClickHandler
import notification.active.UserMessageBottomSheet as ChoiceDialogFragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds
import com.miroza.android.login.DeleteAccountOptionsFragment
import com.miroza.android.login.fragments.VerificationCodeFragment
import androidx.fragment.app.DialogFragment
import com.miroza.android.map.MapFragment
import com.miroza.android.torronia.TorroNiaFragment
import com.miroza.android.torronia.TorroNiaIssueDialog
import com.miroza.android.payment.PaymentFragment
import com.miroza.android.report.ReportVehicleFragment
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.training.TrainingMenuFragment
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class SecondaryClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                //  ReportVehicleFragment
                    val reportVehicleFragment=target as ReportVehicleFragment
                // The two launchers take different inputs: the photo picker gets an image-only
                // request, and the fallback gets a MIME type string.
                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(reportVehicleFragment.requireContext())) {
                    // Launch the photo picker and let the user choose only images.
                    reportVehicleFragment.pickMediaLauncher.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                } else {
                    // Fall back to picking a JPEG image
                    reportVehicleFragment.getContentLauncher.launch("image/jpeg")
                }
            }

            1 -> {
               // SettingsFragment
                       val settingsFragment=target as SettingsFragment
                val navController = settingsFragment.findNavController()

                // The destination check stops a repeated tap from navigating a second time.
                if (navController.currentDestination?.id == ResourceIds.settingsFragment) {
                    navController.navigate(
                        ActionOnlyNavDirections(ResourceIds.action_settingsFragment_to_deleteAccountOptionsFragment)
                    )
                }
            }
            2 -> {
                // TrainingMenuFragment
                        val trainingMenuFragment=target as TrainingMenuFragment
                // Both the attachment and the destination are checked before popBackStack() runs, so a
                // detached or already-moved fragment does nothing.
                if (trainingMenuFragment.isAdded) {
                    val navController = trainingMenuFragment.findNavController()
                    if (navController.currentDestination?.id == ResourceIds.trainingMenuFragment) {
                        // Pops the training menu and returns to the destination below it on the
                        // back stack.
                        navController.popBackStack()
                    }

                }


            }
            3 -> {

                 // ClickHandler
                        val clickHandler=target as ClickHandler
                // The clicked view is passed on unchanged and may be null.
                clickHandler.onClick(v)
            }
            4 -> {

                // () -> Unit
                        @Suppress("UNCHECKED_CAST")
                        val callback=target as () -> Unit
                // Only the Function0 type is checked by this cast; the Unit return type is erased.
                callback.invoke()
            }

            5 -> {
                // DeleteAccountOptionsFragment
                        val deleteAccountOptionsFragment=target as DeleteAccountOptionsFragment
                // checkbox deselect
                deleteAccountOptionsFragment.binding?.touristButton?.isChecked = false
                // Clears the same reasons as FragmentClickListener4 id 8, except that
                // touristButton is unchecked in place of movedButton.
                deleteAccountOptionsFragment.binding?.notOperatingButton?.isChecked = false
                deleteAccountOptionsFragment.binding?.notUsingButton?.isChecked = false
                deleteAccountOptionsFragment.binding?.otherButton?.isChecked = false
                deleteAccountOptionsFragment.binding?.otherDetails?.visibility = View.GONE
            }

            6 -> {
                    // VerificationCodeFragment
                        val verificationCodeFragment=target as VerificationCodeFragment
                verificationCodeFragment.analytics.logEnumEvent(AnalyticsEvent.RESEND_CODE)
                // A missing phone number is sent as an empty string rather than skipping the call.
                // The third argument is passed as true on this resend path.
                verificationCodeFragment.viewModel.sendVerificationCode(
                    verificationCodeFragment.phoneNumber ?: "",
                    verificationCodeFragment.requireActivity(),
                    true
                )
            }
            7 -> {
                // DialogFragment
                       val mapDialog =target as DialogFragment
                // Any DialogFragment subclass is accepted and dismissed.
                mapDialog.dismiss()
            }
            8 -> {
                    //  MapFragment
                        val mapFragment=target as MapFragment

               // The fragment passes itself to its own navigation helper, with an empty string and
               // false.
               mapFragment.mapFragmentNavigation.navigate(mapFragment, "", false)

            }
            9 -> {
                // TorroNiaFragment
                        val torroNiaFragment=target as TorroNiaFragment
                // The dialog's class name serves as its tag, so an issue dialog that is already
                // attached blocks a second one.
                if (torroNiaFragment.parentFragmentManager.findFragmentByTag(
                        TorroNiaIssueDialog::class.java.name
                    ) == null
                ) {
                    TorroNiaIssueDialog().show(
                        torroNiaFragment.parentFragmentManager,
                        TorroNiaIssueDialog::class.java.name
                    )
                }

            }
            10 -> {
                // ChoiceDialogFragment
                val choiceDialog=target as ChoiceDialogFragment
                // The choice is recorded before dismiss(), as in FragmentClickListener4 id 12,
                // which stores "primary" instead.
                choiceDialog.selectedAction = "secondary"
                choiceDialog.dismiss()
            }
            else -> {
                //PaymentFragment
                        val paymentFragment=target as PaymentFragment
                // Every unlisted id, such as 11 and above, starts a payment; the cast fails unless
                // target is a PaymentFragment.
                paymentFragment.startPayment()
            }
        }
    }
}

/*
 * Runs one of several click actions on a fragment, picked by the kind fixed at construction: each
 * branch casts target to the fragment class it expects and calls into it, and the clicked View is
 * ignored. Kinds 1 and 2 show a dialog only when none with that tag is attached, and kinds 6 and
 * above pop the navigation back stack. Kind 5 runs a longer sequence on ValraLixFragment that sets
 * its flags, saves the lock state, reconnects and queues a Bluetooth authentication step. A kind
 * paired with the wrong fragment type throws ClassCastException on click, not at construction.
 */
package app.ride.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.ble.step.WriteAuthStep
import androidx.navigation.fragment.NavHostFragment
import app.resources.ResourceIds
import app.ui3.BleLockEvent
import com.miroza.android.WiredValraLixFragment
import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.valralix.SkipReturnDialogFragment
import com.miroza.android.login.DeleteAccountOptionsFragment
import com.miroza.android.login.fragments.VerificationCodeFragment
import com.miroza.android.map.model.ValraLixStatus
import com.miroza.android.settings.LogoutDialogFragment
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.subscriptions.SubscriptionPurchaseSheet
import com.miroza.android.tool.ButtonWithProgress
import com.miroza.android.trip.RideStartedFragment

class ClickDispatcher(val kind: Int, val target: Fragment) : View.OnClickListener {
    override fun onClick(p1: View?) {
        when (kind) {
            0 -> {
                val instance = this.target as CameraScanFragment
                instance.checkCameraPermission(true)
            }

            1 -> {
                val instance = this.target as WiredValraLixFragment
                // The tag lookup keeps repeated taps from stacking a second dialog; the class name
                // is the tag both for the lookup and for show.
                if (instance.childFragmentManager.findFragmentByTag(SkipReturnDialogFragment::class.java.name) == null) {
                    val dialog = SkipReturnDialogFragment()
                    dialog.show(
                        instance.childFragmentManager,
                        SkipReturnDialogFragment::class.java.name
                    )
                }
            }

            2 -> {
                val instance = this.target as SettingsFragment
                if (instance.childFragmentManager.findFragmentByTag(LogoutDialogFragment::class.java.name) == null) {
                    val dialog = LogoutDialogFragment()
                    dialog.show(instance.childFragmentManager, LogoutDialogFragment::class.java.name)
                }
            }

            3 -> {
                val instance = this.target as SubscriptionPurchaseSheet
                instance.dismiss()
            }

            4 -> {
                val instance = this.target as RideStartedFragment
                instance.navigateToNextStep()
            }

            5 -> {
                val instance = this.target as ValraLixFragment
                // binding may be null, in which case the progress indicator is skipped but the
                // rest of the sequence still runs.
                instance.binding?.let {
                    (it.returnedHelmetButton as ButtonWithProgress).showProgress()
                }
                instance.resumed.set(true)
                // When helmetLocked is set, RIDER_DID_LOCK is saved for the first trip; with an
                // empty tripList both ids are null and still passed on.
                if (instance.helmetLocked.get()) {
                    val vehicle = instance.tripList.firstOrNull()?.id
                    val helmet = instance.tripList.firstOrNull()?.vehicle?.valraLix?.identifier
                    instance.helmetStatusViewModel.saveLockState(
                        ValraLixStatus.Status.RIDER_DID_LOCK,
                        vehicle,
                        helmet
                    )
                    instance.disconnectHelmet()
                    instance.startScan()
                } else {
                    // An unlocked helmet is disconnected and rescanned only when disconnectPending
                    // is set.
                    if (instance.disconnectPending.get()) {
                        instance.disconnectHelmet()
                        instance.startScan()
                    }
                }
                if (!instance.helmetNearby) {
                    instance.checkBluetoothState()
                } else {
                    // With the helmet nearby, the command queue is told its current request
                    // finished with FOUND instead of rechecking Bluetooth.
                    instance.lockService?.commandQueue?.onRequestFinished(BleLockEvent.FOUND)
                }

                // With no lockService nothing is queued; otherwise a WriteAuthStep wired to the
                // service's write, response and error handlers is built.
                instance.lockService?.let {
                    val helmetServicePreUnlockReq = WriteAuthStep(
                        it::writeAuthentication,
                        it::handleAuthResponse,
                        it::handleAuthError
                    )
                    val queue = it.commandQueue
                    queue.pendingRequests.offer(helmetServicePreUnlockReq)
                    // processQueue comes after offer so the new step is already in pendingRequests
                    // when processing starts.
                    queue.processQueue()
                }
            }

            6 -> {
                val instance = this.target as DeleteAccountOptionsFragment
                val dest =
                    NavHostFragment.findNavController(instance).currentDestination
                // Popping only while deleteAccountOptionsFragment is current means a second click
                // after that screen was left pops nothing.
                if (dest != null && dest.id == ResourceIds.deleteAccountOptionsFragment) {
                    NavHostFragment.findNavController(instance).popBackStack()
                }
            }

            else -> {
                // Any kind other than 0 to 6 lands here, including negatives, and pops without a
                // destination check.
                val instance = this.target as VerificationCodeFragment
                NavHostFragment.findNavController(instance).popBackStack()
            }
        }
    }
}

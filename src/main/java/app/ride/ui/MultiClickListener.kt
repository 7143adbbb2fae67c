/*
 * Runs one of eleven actions, picked by an integer code, on a target that is typed only as Any.
 * Codes 0 to 9 each name one target class, and any other value is treated as a PaymentFragment. A
 * code paired with the wrong target therefore throws ClassCastException when clicked. Navigation
 * cases check isAdded and the current destination before moving, so late or repeated taps do
 * nothing.
 */
package app.ride.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsEvent
import app.resources.ResourceIds
import app.trip.fetchJustFinishedTrips
import app.trip.TripHistoryViewModel
import com.miroza.android.login.DeleteAccountOptionsFragment
import com.miroza.android.login.NewPhoneUpdateFragment
import com.miroza.android.login.fragments.VerificationCodeFragment
import com.miroza.android.map.AppUpdateSheet
import com.miroza.android.map.MapFragment
import com.miroza.android.torronia.MechanicalUnlockFragment
import com.miroza.android.torronia.MechanicalUnlockFragmentDirections
import com.miroza.android.payment.PaymentFragment
import com.miroza.android.ride.PhotoIssuesBottomSheet
import com.miroza.android.trip.LastEndedTripsFragment
import notification.active.UserMessageBottomSheet

/**
 * Because the target is typed as Any, the compiler cannot check it against the code. The cast in
 * each branch is the only check.
 */
class MultiClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {

            0 -> {
                val sheet = target as PhotoIssuesBottomSheet
                (sheet.parentFragment as? PhotoIssuesBottomSheet.Listener)?.onVehicleTooFar()
                sheet.dismiss()
            }

            1 -> {

                ((target as SwipeRefreshLayout.OnRefreshListener)).onRefresh()
            }

            2 -> {
                (target as LastEndedTripsFragment).run {
                    (tripViewModel as TripHistoryViewModel)
                        .fetchIfAllowed(
                            "TRIP_FINISHED",
                            tripViewModel::fetchJustFinishedTrips
                        )
                }
            }

            3 -> {
                (target as DeleteAccountOptionsFragment).run {
                    binding?.movedButton?.isChecked = false
                    binding?.notOperatingButton?.isChecked = false
                    binding?.otherButton?.isChecked = false
                    binding?.touristButton?.isChecked = false
                    binding?.otherDetails?.visibility = View.GONE
                }
            }

            4 -> {
                (target as NewPhoneUpdateFragment).findNavController().navigateUp()
            }

            5 -> {
                (target as VerificationCodeFragment).findNavController().navigateUp()
            }

            6 -> {
                (target as AppUpdateSheet).onActionClick()
            }

            7 -> {
                (target as MapFragment).run {
                    mapFragmentNavigation.navigateToRide(this)
                    trackLastLocation(AnalyticsEvent.MAP_CLICK_RIDE)
                }
            }

            8 -> {
                (target as MechanicalUnlockFragment).run {
                    val active = trip
                    val vehicle = active?.vehicle
                    val lock = vehicle?.valraLix
                    val macAddress = lock?.macAddress
                    val password = lock?.password
                    // The helmet screen needs all three values. For example, a lock with hasHelmet
                    // true but a null password takes the else branch and goes to the map. A null
                    // trip, vehicle or lock also ends there, because the safe-call chain yields
                    // null and null == true is false.
                    if (lock?.hasHelmet == true && macAddress != null && password != null) {
                        if (isAdded) {
                            val cur = findNavController().currentDestination
                            if (cur != null && cur.id == ResourceIds.mechanicalUnlockFragment) {
                                findNavController().navigate(
                                    MechanicalUnlockFragmentDirections.actionMechanicalUnlockFragmentToHelmetUnlockFragment(
                                        active,
                                        macAddress,
                                        password
                                    )
                                )
                            }
                        }
                    } else {
                        if (isAdded) {
                            val cur = findNavController().currentDestination
                            if (cur != null && cur.id == ResourceIds.mechanicalUnlockFragment) {
                                findNavController().navigate(
                                    MechanicalUnlockFragmentDirections.actionMechanicalUnlockFragmentToMapFragment()
                                )
                            }
                        }
                    }
                }
            }

            9 -> {
                (target as UserMessageBottomSheet).run {
                    // selectedAction is assigned before dismiss, so it is already set when
                    // dismissal starts.
                    selectedAction = "secondary"; dismiss()
                }
            }

            else -> {
                (target as PaymentFragment).run { onActionClick() }
            }

        }
    }
}

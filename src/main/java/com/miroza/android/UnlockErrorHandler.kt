/*
 * Handles a failed helmet unlock by resetting the unlock button, showing the unlock error snackbar
 * through the ErrorEvent and saving a RIDER_UNLOCK_FAILED state for the current trip. When the
 * error code is HELMET_NOT_SUPPORTED, in any letter case, it also logs an analytics event. It then
 * moves on, either to the WiredHelmetUnlockNavigationArgs destination when the trip's ValraLix has
 * both a MAC address and a password, or back to the map.
 */
package com.miroza.android

import app.analytics.AnalyticsEvent
import androidx.navigation.fragment.NavHostFragment
import app.resources.WiredHelmetUnlockNavigationArgs
import app.tracking.EventLabels
import network.ErrorEvent
import com.miroza.android.map.model.ValraLixStatus

class UnlockErrorHandler(private val fragment: WiredHelmetUnlockFragment) : Function1<ErrorEvent, Unit> {
    override fun invoke(errorEvent: ErrorEvent) {
        fragment.binding?.unlockButton?.resetState()

        // show error message
        errorEvent.makeSnackbar(fragment, R.string.helmet_lock_unlock_error_message)?.show()

        // The trip id may be null if the fragment has no trip.
        fragment.valraLixViewModel.saveLockState(
            ValraLixStatus.Status.RIDER_UNLOCK_FAILED,
            fragment.trip?.id,
            null
        )

        // Comparing against true makes a null code count as not matching, so only the
        // unsupported-helmet case navigates.
        if (true == errorEvent.code?.equals("HELMET_NOT_SUPPORTED", true)) {
            val event = AnalyticsEvent.HELMET_NOT_SUPPORTED
            // An absent ValraLix id labels the event with an empty string.
            EventLabels.setLabel(event, fragment.trip?.vehicle?.valraLix?.id?.toString() ?: "")
            fragment.analytics.logEnumEvent(event)

            // next page
            val helmetMac = fragment.trip?.vehicle?.valraLix?.macAddress
            val helmetPw = fragment.trip?.vehicle?.valraLix?.password

            if (null != helmetMac && null != helmetPw) {
                if (fragment.isAdded) {
                    val navController = NavHostFragment.findNavController(fragment)
                    // The current destination is checked so an error arriving after the user has
                    // left this screen does not navigate again.
                    if (navController.currentDestination?.id == R.id.wiredHelmetUnlockFragment) {
                        // directions is null only when the fragment has no trip, and then nothing
                        // happens.
                        val directions = fragment.trip
                            ?.let { trip ->
                                WiredHelmetUnlockNavigationArgs(trip, helmetMac, helmetPw)
                            }
                        if (null != directions) {
                            navController.navigate(directions)
                        }
                    }
                }
            } else {
                // Without both a MAC address and a password, the user is sent back to the map
                // instead.
                fragment.navigateToMap()
            }
        }
    }
}

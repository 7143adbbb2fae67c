/*
 * Maps the fragment's current location accuracy to one of four parking-accuracy events and sends
 * it to the location logger together with the location, to the fragment's analytics, and to the
 * cached config. An instance is a suspending function of CoroutineScope, so it can be passed
 * directly as a coroutine block. With no current location nothing is logged.
 */
package app.ride.ui

import app.analytics.AnalyticsEvent
import app.util.AnalyticsLogger
import android.content.Context
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.ride.ConfirmEndRideFragment
import kotlinx.coroutines.CoroutineScope

class AccuracyEventsLogger(
    val fragment: ConfirmEndRideFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentLocation: CurrentLocation? = fragment.currentLocation

        if (currentLocation != null) {
            val accuracy = currentLocation.accuracy
            // The bounds are strict upper limits checked in order: 2.5 gives ACCURACY_3, 12 gives
            // ACCURACY_20, and exactly 20 gives ACCURACY_LOW.
            val event = when {
                accuracy < 3f -> {
                    AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_3
                }
                accuracy < 5f -> {
                    AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_5
                }
                accuracy < 20f -> {
                    AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_20
                }
                else -> {
                    AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_LOW
                }
            }

            val analytics = fragment.analytics
            AnalyticsLogger.logLocationEvent(event, currentLocation)
            analytics.logEnumEvent(event)

            // Without a context or a cached config, only the two logging calls above are made.
            val context: Context? = fragment.context
            if (context != null) {
                fragment.cachedConfig?.trackEvent(context, event)
            }
        }
    }
}

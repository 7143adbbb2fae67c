/*
 * Applies a freshly loaded trip to a RideStartedFragment. It stores the trip so navigateToNextStep
 * can choose a route, updates either the button label or the prompt, and tags analytics and crash
 * reports with the trip id.
 */
package com.miroza.android.trip

import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources
import com.miroza.android.R
import com.miroza.android.trip.model.Trip

class TripLoadedCallback(private val fragment: RideStartedFragment) : (Trip) -> Unit {
    /**
     * Must run after onViewCreated, since fragment.analytics is lateinit; if binding is null, the
     * text updates are skipped.
     */
    override fun invoke(loadedTrip: Trip) {
        fragment.trip = loadedTrip
        if (loadedTrip.vehicle?.valraLix?.hasHelmet == true) {
            fragment.binding?.nextButton?.setText(R.string.all_action_next)
        } else {
            val type: String? = loadedTrip.vehicle?.type
            // SCOOTER and BIKE pick their own prompt set; any other type, or null, uses the base
            // VehicleResources.
            val message: VehicleResources = when (type) {
                "SCOOTER" -> ScooterResourceIds()
                "BIKE" -> BikeResourceIds()
                else -> VehicleResources()
            }
            fragment.binding?.thankYouPrompt?.setText(message.rideStartUnlockedPrompt)
        }
        val analytics = fragment.analytics
        val tripId = loadedTrip.id.toString()
        // The same id string is set as the "trip" user property and as the Crashlytics key, so the
        // two can be matched.
        analytics.firebaseAnalytics.setUserProperty("trip", tripId)
        analytics.crashlytics.setCustomKey("trip", loadedTrip.id.toString())
    }
}

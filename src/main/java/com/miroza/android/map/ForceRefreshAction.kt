/*
 * Handles a manual refresh of the map. It reads the fragment's current state, asks each of its
 * view models to reload, resets two stored low-battery trip ids, and logs a force_refresh event.
 */
package com.miroza.android.map

import android.content.Context
import com.miroza.android.R
import analytics.AnalyticsEvent

class ForceRefreshAction(private val receiver: MapFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        // The route is read once and used twice: as the region refresh's route and as the lane
        // fetch's visible bounds.
        val selectedRoute = receiver.mapDisplay.getSelectedRoute()

        receiver.mapDataViewModel.forceRefreshRegionsAroundLocation(
                selectedRoute = selectedRoute,
        )
        receiver.mapViewModel.forceRefreshVehicles()
        // Both zoom-based fetches use the fragment's last recorded zoom, not a freshly read one.
        receiver.parkingAreaViewModel.forceFetchParkingAreas(
                zoom = receiver.lastZoom,
        )
        receiver.cycleLaneViewModel.forceFetchSelneZo(
                mapZoom = receiver.lastZoom,
                visibleBounds = selectedRoute,
        )
        receiver.activeTripsViewModel.fetchActiveTrips()
        receiver.activeMessagesViewModel.fetchActiveMessages(receiver.lastPosition)
        receiver.reservationViewModel.refresh()

        val context = receiver.requireContext()
        val sharedPreferences = context.getSharedPreferences(
            context.getString(R.string.preference_file_key),
            Context.MODE_PRIVATE,
        )
        // Both ids are set to -1 in a single edit, and apply writes them asynchronously.
        if (sharedPreferences != null) {
            with(sharedPreferences.edit()) {
                putInt("low_battery_dismissed_trip_id", -1)
                putInt("low_battery_current_trip_id", -1)
                apply()
            }
        }

        receiver.analytics.logEvent(AnalyticsEvent("force_refresh"))
        // The action always reports true, whatever the refresh calls do.
        return true
    }
}

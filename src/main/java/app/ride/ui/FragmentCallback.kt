/*
 * Sets the ride-started fragment's trip from the activity's active trips and keeps it updated
 * while the fragment's view lives.
 */
package app.ride.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.trip.ActiveTripsViewModel
import com.miroza.android.trip.RideStartedFragment

/**
 * Gives the ride-started screen the trip that was just started: the newest of the active trips
 * the activity's model holds (the start screen refreshes them on success).
 */
class FragmentCallback(private val fragment: RideStartedFragment, private val kind: Int) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        // Scoped to the activity, so this is the same instance the start screen refreshes.
        val activeTrips = ViewModelProvider(activity)[ActiveTripsViewModel::class.java]
        // viewLifecycleOwner throws before the fragment has a view, so this must run after the
        // view is created. Observing stops when the view is destroyed.
        activeTrips.activeTripsViewModelObservers.tripsFragment.observe(fragment.viewLifecycleOwner) { trips ->
            trips.maxByOrNull { it.startTime?.time ?: 0L }?.let { fragment.trip = it }
        }
    }
}

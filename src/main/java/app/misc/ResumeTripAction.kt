/*
 * Each call builds a new UiCallback from the same fragment and kind and hands the trip to it;
 * nothing is kept between calls.
 */
package app.misc

import com.miroza.android.map.MapFragment
import com.miroza.android.trip.model.Trip

/**
 * A paused trip's resume button in the active-trips sheet: [UiCallback] kind 9 resumes the trip,
 * unlocking its vehicle, and logs it.
 */
class ResumeTripAction(val fragment: MapFragment, val kind: Int) : (Trip) -> Unit {
    override fun invoke(trip: Trip) {
        UiCallback(fragment, kind)(trip)
    }
}

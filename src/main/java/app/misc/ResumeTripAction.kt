package app.misc

import com.miroza.android.map.MapFragment
import com.miroza.android.trip.model.Trip

/**
 * A paused trip's resume button in the active-trips sheet: the trip resumes, unlocking its vehicle.
 */
class ResumeTripAction(val fragment: MapFragment, val kind: Int) : (Trip) -> Unit {
    override fun invoke(trip: Trip) = fragment.tripViewModel.resumeTrip(trip.id)
}

package app.trip

import app.misc.SwitchConsumer
import app.map.TripPauseAction
import com.miroza.android.trip.model.Trip

/**
 * Groups the trip actions passed to the pause and resume click listeners.
 */
class TripCallbacks(
    val scope: SwitchConsumer,
    val onResumeTrip: TripPauseAction,
    val onPauseTrip: (Trip) -> Unit
)

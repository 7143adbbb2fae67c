package app.trip

import app.misc.SwitchConsumer
import com.miroza.android.trip.model.Trip

/**
 * Groups the trip actions passed to the pause and resume click listeners. scope runs the helmet
 * action of a trip.
 */
class TripCallbacks(
    val scope: SwitchConsumer,
    val onPauseTrip: (Trip) -> Unit,
    val onResumeTrip: (Trip) -> Unit
)

package app.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.viewmodel.Event
import com.miroza.android.notification.model.LocalMessage
import com.miroza.android.trip.model.Trip

/**
 * The low-battery state of the rider's ongoing trips, as [TripsChangedCallback] finds it on each
 * update of the trips; a null content clears what an earlier update set.
 */
class LowBatteryVehicleViewModel : ViewModel() {
    /** The first trip whose vehicle's battery is low and that the rider has not dismissed. */
    val lowBatteryState = MutableLiveData<Event<Trip?>>()

    /** The warning the map shows in its message sheet. */
    val lowBatteryWarnings = MutableLiveData<Event<LocalMessage?>>()

    /** The low-battery trip the rider chose to find another vehicle for. */
    val showLowBatteryMessageEvent = MutableLiveData<Event<Trip?>>()
}

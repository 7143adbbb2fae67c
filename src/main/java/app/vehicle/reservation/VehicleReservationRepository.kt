/*
 * Keeps the reservation in one public MediatorLiveData that callers both observe and post to. It
 * holds no value until the first post.
 */
package app.vehicle.reservation

import androidx.lifecycle.MediatorLiveData
import app.viewmodel.Event
import com.miroza.android.map.model.Vehicle

/**
 * The rider's current reservation: the reserved vehicles, empty when there is none. Every change
 * is posted as a new Event, so observers can tell a re-emit from a value they already handled.
 */
class VehicleReservationRepository {
    val reservation = MediatorLiveData<Event<List<Vehicle>>>()
}

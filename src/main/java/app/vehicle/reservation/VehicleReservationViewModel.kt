package app.vehicle.reservation

import com.miroza.android.map.model.Vehicle
import network.fetch.NetworkViewModel

/**
 * Holds the single vehicle returned by reserve and cancel calls made through this model's
 * services.
 */
class VehicleReservationViewModel : NetworkViewModel<Vehicle>()

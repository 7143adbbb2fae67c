package app.map

import com.miroza.android.map.model.Vehicle
import network.fetch.NetworkViewModel

/**
 * Holds one fetched Vehicle.
 */
class RingViewModel : NetworkViewModel<Vehicle>()

package app.map

import com.miroza.android.map.model.Vehicle
import network.fetch.NetworkViewModel

/**
 * Holds one fetched Vehicle; 0 is passed to the base class.
 */
class RingViewModel : NetworkViewModel<Vehicle>(0)

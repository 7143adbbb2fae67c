package app.trip

import com.miroza.android.trip.model.Trip
import network.fetch.NetworkViewModel

/**
 * Network view model whose result type is the created Trip.
 */
class StartTripViewModel : NetworkViewModel<Trip>()

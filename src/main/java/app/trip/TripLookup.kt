package app.trip

import com.miroza.android.trip.model.Trip
import network.fetch.NetworkViewModel

/**
 * Network view model over Trip, built with 0 passed to its base constructor.
 */
class TripLookup : NetworkViewModel<Trip>(0)

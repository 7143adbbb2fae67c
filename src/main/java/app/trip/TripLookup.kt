package app.trip

import com.miroza.android.trip.model.Trip
import network.fetch.NetworkViewModel

/**
 * Network view model over Trip, with its base's default fetcher.
 */
class TripLookup : NetworkViewModel<Trip>()

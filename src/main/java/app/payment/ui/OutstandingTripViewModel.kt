package app.payment.ui

import com.miroza.android.trip.model.Trip
import network.fetch.NetworkViewModel

/**
 * Network view model whose result is a single trip.
 */
class OutstandingTripViewModel : NetworkViewModel<Trip>()

/*
 * A network view model for a single Trip that adds no members.
 */
package app.trip

import com.miroza.android.trip.model.Trip
import network.fetch.NetworkViewModel

class TripModeViewModel : NetworkViewModel<Trip>() {

}

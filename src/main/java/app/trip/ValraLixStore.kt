/*
 * View model over two stores of helmet lock data: the server, to which updateHelmetStatus reports
 * events with the current batteryLevel attached, and the default Realm, which saveLockState writes
 * per trip and filterUnlockedTrips reads back. Each Realm path opens and closes its own instance
 * and turns an IllegalStateException from getDefaultInstance into a log line, after which a write
 * is dropped and a read returns no trips. batteryLevel should be set before a report, since each
 * report sends whatever value it holds, null included.
 */
package app.trip

import android.util.Log
import api.trip.HelmetStatusService
import com.miroza.android.map.model.ValraLix
import com.miroza.android.map.model.ValraLixStatus
import com.miroza.android.trip.model.HelmetStatus
import com.miroza.android.trip.model.Trip
import io.realm.Realm
import network.fetch.NetworkViewModel

/**
 * Keeps what the rider last did with each trip's helmet lock in Realm, and reports helmet events
 * of a trip to the server.
 */
class ValraLixStore : NetworkViewModel<ValraLix>() {

    /** The battery level the lock last broadcast; sent with the next helmet status. */
    var batteryLevel: Double? = null

    /** Reports a helmet event ("locked", "unlocked", "missing") of the trip; no trip, no report. */
    fun updateHelmetStatus(eventType: String, tripId: Int?) {
        tripId ?: return
        // The key carries the trip id, e.g. "helmet-status-7", so each trip's report has its own
        // key.
        fetchIfAllowed("helmet-status-$tripId") {
            getService(HelmetStatusService::class.java).updateHelmetStatus(tripId.toString(), HelmetStatus(eventType, batteryLevel))
        }
    }

    /** Stores the trip's lock state, replacing the one stored for the trip before. */
    fun saveLockState(state: ValraLixStatus.Status, tripId: Int?, identifier: String?) {
        try {
            // use closes the Realm instance once the transaction ends, whether it succeeds or
            // throws.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { it.copyToRealmOrUpdate(ValraLixStatus(tripId, identifier, state)) }
            }
        } catch (e: IllegalStateException) {
            // The state is then lost; nothing is retried.
            Log.e("bg-realm", "Failed persisting because Realm is not initialized")
        }
    }

    /** The trips whose helmet lock is not a Bluetooth one; trips without a lock are left out. */
    fun filterNonBluetoothTrips(trips: Array<Trip>): List<Trip> =
        trips.filter { it.vehicle?.valraLix?.isBluetooth == false }

    /**
     * Instance form of the companion function, for callers that hold the view model.
     */
    fun filterUnlockedTrips(trips: Array<Trip>): List<Trip> = Companion.filterUnlockedTrips(trips)

    companion object {
        /** The trips whose helmet the rider unlocked and has not locked again since. */
        fun filterUnlockedTrips(trips: Array<Trip>): List<Trip> = try {
            // One Realm is opened for the whole filter and queried once per trip; findFirst
            // returns null for a trip with nothing stored, which leaves that trip out.
            Realm.getDefaultInstance().use { realm ->
                trips.filter { trip ->
                    val status = realm.where(ValraLixStatus::class.java).equalTo("tripId", trip.id).findFirst()
                    // The stored state is compared with the enum constant's name, so only an exact
                    // "RIDER_DID_UNLOCK" match keeps the trip.
                    status?.state == ValraLixStatus.Status.RIDER_DID_UNLOCK.name
                }
            }
        } catch (e: IllegalStateException) {
            Log.e("bg-realm", "Failed reading because Realm is not initialized")
            // A Realm that cannot be opened counts as no unlocked trips rather than all of them.
            emptyList()
        }
    }
}

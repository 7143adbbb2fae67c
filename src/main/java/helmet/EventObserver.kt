/*
 * Adapts three handlers to one LiveData observer, picked by kind. Kind 0 passes each value to a
 * SwitchConsumer. Kind 1 reacts to ring-status events in a MapFragment. Any other kind grows a
 * ParkingMapFragment's parking bounds around each new location and shows them. Equality and
 * hashing go through the function delegate, so an observer rebuilt with the same target and kind
 * matches the earlier one. Kind and target must agree, or the casts throw ClassCastException.
 */
package helmet

import androidx.lifecycle.Observer
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import kotlin.jvm.internal.FunctionAdapter
import kotlin.math.max
import kotlin.math.min
import com.miroza.android.map.MapFragment
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.ParkingMapFragment
import app.misc.SwitchConsumer
import app.resources.StringResourceIds
import app.viewmodel.Event
import mapgeo.LatLngBounds as Bounds
import network.ErrorEvent

class EventObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?>, FunctionAdapter {
    /**
     * For kind 1 and above the delegate is a bound reference, and those compare equal when they
     * share a receiver and a function.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> target as SwitchConsumer
        1 -> (target as MapFragment)::onRinging
        else -> (target as ParkingMapFragment)::onUpdatedLocation
    }

    /**
     * Matches any FunctionAdapter observer whose delegate is equal, including ones that did not
     * come from this class.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
        other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (target as SwitchConsumer).invoke(value)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val error = value as Event<Pair<String, ErrorEvent>>?

                val fragment = target as MapFragment
                // A null event, or no value for key "any", leaves rideError null, so the when
                // below falls to its empty branch.
                val rideError = error?.get("any")?.second

                when (rideError) {
                    // Shows a long toast and vibrates for 120 ms.
                    ErrorEvent.VEHICLE_ALREADY_RINGING -> {
                        Toast.makeText(fragment.requireActivity(),
                            StringResourceIds.map_ring_vehicle_toast,
                            Toast.LENGTH_LONG).show()

                        // The safe cast leaves v null when there is no context or no vibrator, so
                        // both vibrate calls are skipped.
                        val v = fragment.context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                        val duration = 120L

                        // Vibrate for period of time.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            v?.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            @Suppress("DEPRECATION")
                            v?.vibrate(duration)
                        }
                    }
                    // These four errors show a message that the error builds from the context and
                    // the ring-error string.
                    ErrorEvent.NO_CLOSE_SCOOTERS,
                    ErrorEvent.VEHICLE_NOT_CLOSE_ENOUGH,
                    ErrorEvent.VEHICLE_NOT_FOUND,
                    ErrorEvent.NO_CLOSE_JUICERS -> {
                        // The !! cannot throw here, since a null subject matches none of these
                        // constants.
                        val ringError = rideError!!
                        // A fragment without a context shows no toast.
                        fragment.context?.let { context ->
                            Toast.makeText(
                                context,
                                ringError.errorMessage(context,
                                    StringResourceIds.map_ring_error),
                                Toast.LENGTH_LONG
                            )
                        }?.show()
                    }
                    else -> {}
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val location = (value as Event<CurrentLocation>?)
                    ?.get(ParkingMapFragment::class.java.name)

                if (location != null) {
                    val parkingMapFragment = target as ParkingMapFragment
                    parkingMapFragment.currentLocation = location
                    val currentBounds = parkingMapFragment.parkingBounds
                    val newLocation = location.location

                    // Grows the box to include the point. Bounds N 10, E 20, S 5, W 15 plus lat
                    // 12, lng 14 give N 12, E 20, S 5, W 14. With no bounds yet, the box collapses
                    // to the point itself.
                    parkingMapFragment.parkingBounds =
                        currentBounds?.run {
                            Bounds(
                                max(north, newLocation.lat),
                                max(east, newLocation.lng),
                                min(south, newLocation.lat),
                                min(west, newLocation.lng)
                            )
                        } ?: Bounds(newLocation, newLocation)

                    // Skipped when there is no map controller.
                    parkingMapFragment.mapController?.showTrip(parkingMapFragment.parkingBounds!!)
                }
            }
        }
    }
}

/*
 * Drives the settings client and the fused provider with one fixed high-accuracy request at a
 * five-second interval. requestUpdates stores the listener and checks the device settings against
 * that request. Only when the check succeeds does it register the single updates callback on the
 * main looper. Each result reaches the current listener wrapped as a LocationEngineResult.
 * removeUpdates drops the listener and unregisters that same callback, so requests and removals
 * must go through one instance.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import location.LocationCallback
import location.LocationEngineResult

/**
 * The map's location client: the device's location settings are checked for its request, then the
 * fused provider's positions go to a [LocationCallback] as they come.
 */
class LocationSettingsClients(
    private val settingsClient: SettingsClient,
    private val fusedLocationClient: FusedLocationProviderClient,
) {
    /**
     * Built once, so the settings check and the registration describe the same request.
     */
    private val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS).build()

    /** Who hears the positions; the last one asked for. */
    private var listener: LocationCallback? = null

    /** One registration with the provider, so asking again does not add a second. */
    private val updates = object : com.google.android.gms.location.LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // Positions that arrive after removeUpdates find a null listener and are dropped.
            listener?.onLocation(LocationEngineResult(result.lastLocation))
        }
    }

    /**
     * Asks for positions for [listener]. The task fails as the settings check does while location
     * is off (a ResolvableApiException when the rider can turn it on), and succeeds once the
     * updates are requested.
     */
    @SuppressLint("MissingPermission")
    fun requestUpdates(@Suppress("UNUSED_PARAMETER") context: Context, listener: LocationCallback): Task<Void> {
        // Set before the settings check, so a second call sends positions to the new listener even
        // if its own check then fails.
        this.listener = listener
        return settingsClient.checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(request).build())
            .onSuccessTask { fusedLocationClient.requestLocationUpdates(request, updates, Looper.getMainLooper()) }
    }

    /** Stops the positions asked for by [requestUpdates] and lets go of the listener. */
    fun removeUpdates(): Task<Void> {
        listener = null
        // Unregisters the same callback object requestUpdates registered, so one call removes the
        // registration however many requests came before.
        return fusedLocationClient.removeLocationUpdates(updates)
    }

    companion object {
        /** How often positions are asked for. */
        const val UPDATE_INTERVAL_MS = 5_000L

        fun create(context: Context) =
            LocationSettingsClients(LocationServices.getSettingsClient(context), LocationServices.getFusedLocationProviderClient(context))
    }
}

/*
 * Finds the device location for a listener. start checks the location settings first. On success
 * it marks the search as started, schedules a 30-second timeout and asks for high-accuracy updates
 * on the main looper, which go to LocationUpdateCallback. When that callback sees the location is
 * available, it calls requestCurrentLocation. That call stops the search and reports either a
 * one-shot fix or the saved camera position. Settings failures the user can resolve go to
 * startResolution. Other failures, cancellation and the timeout each tell the listener the
 * location is unavailable.
 */
package location

import app.resources.StringResourceIds
import mapgeo.LatLng as GeoPoint
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.atomic.AtomicBoolean

class LocationTracker (
    val fusedLocationClient: FusedLocationProviderClient,
    val listener: LocationListener,
) {

    /**
     * Both values are saved by start so that the update callback can later pass them to
     * requestCurrentLocation. They stay null until start runs.
     */
    var context: Context? = null
    var startResolution: ((ResolvableApiException) -> Unit)? = null

    /**
     * Built on first use and then reused, so the settings check and the update request use the
     * same high-accuracy, 5-second request.
     */
    val locationRequest =
        lazy { LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS).build() }

    /**
     * Bound to the main looper, so the timeout runs on the main thread, the same thread that gets
     * the location updates.
     */
    val handler: Handler =
        Handler(Looper.getMainLooper())

    val timeoutTask = Runnable {
        // No location came in time: updates stop and the listener hears there is none.
        if (started.getAndSet(false)) {
            fusedLocationClient.removeLocationUpdates(callback)
            listener.onLocationUnavailable()
        }
    }
    /**
     * Set only after the settings check succeeds. Both stop and the timeout clear it, and the
     * timeout's getAndSet lets it act only if no stop came first.
     */
    val started = AtomicBoolean(false)
    val callback = LocationUpdateCallback(this)

    fun start (
        context: Context,
        startResolution: (ResolvableApiException) -> Unit,
    ) {
        this.context = context
        this.startResolution = startResolution
        val requestLocationUpdates = ArrayList<LocationRequest?>()
        (locationRequest.value as LocationRequest?)?.let(requestLocationUpdates::add)
        val settingsRequest = LocationSettingsRequest.Builder()
            .addAllLocationRequests(requestLocationUpdates.filterNotNull())
            .setAlwaysShow(false)
            .setNeedBle(false)
            .build()
        LocationServices.getSettingsClient(context).checkLocationSettings(settingsRequest).apply {
            addOnFailureListener { e ->
                // Settings the rider can fix go to the resolution handler; anything else means no
                // location.
                if (e is ResolvableApiException) startResolution(e) else listener.onLocationUnavailable()
            }
            addOnSuccessListener {
                started.set(true)
                // The timeout is scheduled before updates are asked for. stop removes it, so it
                // fires only if no answer ends the search within TIMEOUT_MS.
                handler.postDelayed(timeoutTask, TIMEOUT_MS)
                fusedLocationClient.requestLocationUpdates(
                    locationRequest.value,
                    callback,
                    Looper.getMainLooper(),
                )
            }
            addOnCanceledListener {
                listener.onLocationUnavailable()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(
        context: Context,
        startResolution: (ResolvableApiException) -> Unit,
    ) {
        val cancellationTokenSource = CancellationTokenSource()
        // This is a single fix rather than an update stream, and its outcome comes to the complete
        // listener below.
        fusedLocationClient.getCurrentLocation(
            /* priority = */ Priority.PRIORITY_HIGH_ACCURACY,
            /* cancellationToken = */ cancellationTokenSource.getToken()
        ).addOnCompleteListener { task ->
            val location = if (task.isSuccessful) task.result else null
            // The answer, with or without a location, ends the search.
            stop()
            if (location != null) {
                listener.onLocationFound(LatLng(location.latitude, location.longitude))
            } else {
                // With no fresh fix, the last saved camera position is used instead.
                restoreLastLocation(context)
            }
        }
    }

    /** Ends a search started by [start]: updates stop and the timeout is dropped. */
    fun stop() {
        started.set(false)
        handler.removeCallbacks(timeoutTask)
        fusedLocationClient.removeLocationUpdates(callback)
    }

    fun restoreLastLocation(
        context: Context?,
    ) {
        // A null context gives a null point, which leads to onLocationUnavailable.
        val point = context?.run {
            val sharedPref =
                getSharedPreferences(
                    getString(StringResourceIds.preference_file_key),
                    Context.MODE_PRIVATE,
                )
            // Missing keys fall back to 0F, and the floats are widened to Double, so the stored
            // position has only float precision.
            val latitude =
                sharedPref.getFloat("latest_camera_latitude", 0F)
            val longitude =
                sharedPref.getFloat("latest_camera_longitude", 0F)
            GeoPoint(latitude.toDouble(), longitude.toDouble())
        }
        // The point is reported only when hasCoordinates returns true. It is then converted to the
        // Google Maps type.
        if (point?.hasCoordinates() == true) listener.onLocationFound(point.toGoogleLatLng())
        else listener.onLocationUnavailable()
    }

    companion object {
        val DEFAULT_LATLNG = LatLng(-41.2864, 174.7762)

        /** How often updates are asked for while searching. */
        const val UPDATE_INTERVAL_MS = 5_000L

        /** How long the search runs before the location counts as unavailable. */
        const val TIMEOUT_MS = 30_000L
    }

}

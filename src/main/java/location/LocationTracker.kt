package location

import Bc.f_2
import C.r_2
import Gd.c_2
import I5.e0_2
import K3.n_2
import S.p_2
import W.j_2
import app.resources.StringResourceIds
import mapgeo.GeoPoint
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.b_2
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.internal.location.zzda
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.atomic.AtomicBoolean

class LocationTracker (
    val fusedLocationClient: zzbi,
    val listener: LocationListener,
) {

    /**
     * Both stay null until start() runs. The availability callback skips its request while either
     * is null.
     */
    var context: Context? = null
    var startResolution: ((b_2) -> Unit)? = null

    /**
     * Built on first access and then reused for every settings check.
     */
    val locationRequest =
        lazy(f_2(5))

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    val handler: Handler =
        Handler(Looper.getMainLooper())

    val timeoutTask = p_2(this, 7)
    /**
     * Read by the update callback to decide between requesting a location and reporting it
     * unavailable.
     */
    val started = AtomicBoolean(false)
    val callback = LocationUpdateCallback(this)

    fun start (
        context: Context,
        startResolution: (b_2) -> Unit,
    ) {
        // Stored before the settings check, so callbacks fired later can reach the same context
        // and resolution handler.
        this.context = context
        this.startResolution = startResolution
        val requestLocationUpdates = ArrayList<LocationRequest?>()
        (locationRequest.value as LocationRequest?)?.let(requestLocationUpdates::add)
        val settingsRequest = LocationSettingsRequest(requestLocationUpdates, false, false)
        // Exactly one of the failure, success or cancel listeners is expected to handle the
        // outcome.
        zzda(context).checkLocationSettings(settingsRequest).apply {
            addOnFailureListener(
                j_2(startResolution, this@LocationTracker)
            )
            addOnSuccessListener(
                c_2(this@LocationTracker, context, startResolution, 2).let { r_2(it, 12) }
            )
            addOnCanceledListener(
                e0_2(this@LocationTracker, 7)
            )
        }
    }

    /**
     * Callers must already hold a location permission. The lint check is suppressed, not
     * satisfied.
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(
        context: Context,
        startResolution: (b_2) -> Unit,
    ) {
        // A new token source is made for each request. It is never cancelled here, so the request
        // runs until it completes.
        val cancellationTokenSource = CancellationTokenSource()
        fusedLocationClient.getCurrentLocation(
            /* priority = */ 100,
            /* cancellationToken = */ cancellationTokenSource.getToken()
        ).addOnCompleteListener(
            n_2(this, context, startResolution)
        )
    }

    fun restoreLastLocation(
        context: Context?,
    ) {
        // With a null context, point is null and the listener is told the location is unavailable.
        val point = context?.run {
            val sharedPref =
                getSharedPreferences(
                    getString(StringResourceIds.preference_file_key),
                    Context.MODE_PRIVATE,
                )
            // Missing keys read as 0, so a position never saved goes through the hasCoordinates
            // check below.
            val latitude =
                sharedPref.getFloat("latest_camera_latitude", 0F)
            val longitude =
                sharedPref.getFloat("latest_camera_longitude", 0F)
            GeoPoint(latitude, longitude)
        }
        if (point?.hasCoordinates() == true) listener.onLocationFound(point.toGoogleLatLng())
        else listener.onLocationUnavailable()
    }

    companion object {
        val DEFAULT_LATLNG = LatLng(-41.2864, 174.7762)
    }

}

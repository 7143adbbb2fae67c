// Stand-in for Google Play services' fused location provider and location settings check
// (play-services-location). The real clients bind to the Play services app, which this JVM lacks,
// so their tasks never answer. LocationServices hands out the clients below: they report the
// position a run or test sets with setLocation (none until then), deliver each new position to
// the registered update listeners on their looper or executor, and answer settings checks as
// satisfied while locationSettingsOn is true (the default), else as Play services does on a device
// with location off: resolvable by the device's location settings screen.
package com.google.android.gms.location

import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

object FusedLocationStandIn {

    private val listeners = LinkedHashMap<Any, (Location) -> Unit>()

    /** The position reported, or null while none is known. */
    @Volatile
    @JvmStatic
    var location: Location? = null
        private set

    /**
     * Whether the device's location settings are on. While false, settings checks fail as they do
     * on a device with location turned off: a ResolvableApiException (status 6, RESOLUTION_REQUIRED)
     * whose resolution opens the device's location settings.
     */
    @Volatile
    @JvmStatic
    var locationSettingsOn: Boolean = true

    /**
     * Sets the position the provider reports from now on, and hands it to every registered update
     * listener.
     */
    @JvmStatic
    @JvmOverloads
    fun setLocation(latitude: Double, longitude: Double, accuracy: Float = 5f) {
        setLocation(Location("fused").apply {
            this.latitude = latitude
            this.longitude = longitude
            this.accuracy = accuracy
        })
    }

    @JvmStatic
    fun setLocation(newLocation: Location) {
        newLocation.time = System.currentTimeMillis()
        newLocation.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        location = newLocation
        val current = synchronized(listeners) { listeners.values.toList() }
        current.forEach { it(Location(newLocation)) }
    }

    /** The update listeners registered now (LocationCallback or LocationListener objects). */
    @JvmStatic
    val updateListeners: List<Any>
        get() = synchronized(listeners) { listeners.keys.toList() }

    /** Forgets the position and every update listener, and turns the location settings on. */
    @JvmStatic
    fun reset() {
        location = null
        locationSettingsOn = true
        synchronized(listeners) { listeners.clear() }
    }

    private fun current(): Location? = location?.let { Location(it) }

    private fun availability() = LocationAvailability(location != null)

    private fun register(key: Any, executor: Executor, deliver: (Location) -> Unit): Task<Void> {
        val onLocation: (Location) -> Unit = { found -> executor.execute { deliver(found) } }
        synchronized(listeners) { listeners[key] = onLocation }
        current()?.let(onLocation)
        return Tasks.forResult(null)
    }

    private fun unregister(key: Any): Task<Void> {
        synchronized(listeners) { listeners.remove(key) }
        return Tasks.forResult(null)
    }

    private fun Looper?.executor(): Executor {
        val handler = Handler(this ?: Looper.getMainLooper())
        return Executor { handler.post(it) }
    }

    internal val client: FusedLocationProviderClient = object : FusedLocationProviderClient {
        override val lastLocation: Task<Location>
            get() = Tasks.forResult(current())

        // Ignores the priority and hands back the position last set, where Play services works out
        // a fresh one at the asked accuracy.
        override fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location> =
            if (cancellationToken?.isCancellationRequested == true) Tasks.forCanceled() else Tasks.forResult(current())

        // Ignores the request's interval and priority: a listener gets the known position at once,
        // then one call per setLocation, however often the request asks.
        override fun requestLocationUpdates(request: LocationRequest, executor: Executor, listener: LocationListener): Task<Void> =
            register(listener, executor) { listener.onLocationChanged(it) }

        override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
            val executor = looper.executor()
            val available = availability()
            // Availability is sent once per registration only; Play services also sends it
            // whenever availability changes, which setLocation never triggers here.
            executor.execute { callback.onLocationAvailability(available) }
            return register(callback, executor) { callback.onLocationResult(LocationResult.create(listOf(it))) }
        }

        override fun removeLocationUpdates(listener: LocationListener): Task<Void> = unregister(listener)

        override fun removeLocationUpdates(callback: LocationCallback): Task<Void> = unregister(callback)
    }

    internal fun settings(context: Context): SettingsClient = object : SettingsClient {
        override fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
            if (locationSettingsOn) {
                // Reports GPS and network both usable whatever the request needs, where Play
                // services reports the device's real sources.
                Tasks.forResult(LocationSettingsResponse(LocationSettingsStates(true, true)))
            } else {
                val settingsScreen = PendingIntent.getActivity(
                    context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE,
                )
                Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are off", settingsScreen)))
            }
    }
}

// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location), with
// the members the app calls. FusedLocationStandIn implements it.
package com.google.android.gms.location

import android.location.Location
import android.os.Looper
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/**
 * Unlike Play services' client, this lacks getLocationAvailability, flushLocations, the mock-mode
 * calls and the PendingIntent update overloads.
 */
interface FusedLocationProviderClient {

    /** The last known position; the task's result is null while none is known. */
    val lastLocation: Task<Location>

    /** A fresh position; null when none can be had, cancelled when [cancellationToken] is. */
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location>

    fun requestLocationUpdates(request: LocationRequest, executor: Executor, listener: LocationListener): Task<Void>

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void>

    fun removeLocationUpdates(listener: LocationListener): Task<Void>

    fun removeLocationUpdates(callback: LocationCallback): Task<Void>
}

/*
 * Gets the device location through the fused location provider in two ways: a one-shot last known
 * location posted to location, and repeating updates sent to locationCallback. Both methods share
 * one client, created only when Play services are available and fine location permission is
 * granted; without those it stays null and neither method does anything. onCleared removes the
 * updates and drops the client.
 */
package app.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miroza.android.map.model.CurrentLocation
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class SilentLocationFinderViewModel : ViewModel() {

    var locationClient: FusedLocationProviderClient? = null
    val location: MutableLiveData<Event<CurrentLocation>> = MutableLiveData()
    /**
     * Built lazily on first registration; 2000 is the update interval in milliseconds.
     */
    private val locationRequest by lazy { LocationRequest.Builder(2000).build() }
    val locationCallback = LocationUpdateForwarder(this)

    val preciseLocation: MutableLiveData<Event<CurrentLocation>> = MutableLiveData()

    @SuppressLint("MissingPermission")
    fun findSilentUserLocation(context: Context?) {
        // A null context skips creation, but an existing client is still queried.
        viewModelScope.launch {
            context?.let {
                if (locationClient == null
                    && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
                    locationClient = LocationServices.getFusedLocationProviderClient(context)
                }
            }
            try {
                // No fix posts nothing; a failure is reported to Crashlytics instead of crashing.
                locationClient?.lastLocation?.await()?.let { locationResult -> location.postValue(Event(CurrentLocation(locationResult))) }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun registerForPreciseLocation(context: Context?) {
        viewModelScope.launch {
            // A null context skips both client creation and registration.
            context?.let {
                if (locationClient == null
                    && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
                    locationClient = LocationServices.getFusedLocationProviderClient(context)
                }

                // Updates are delivered on the main thread.
                locationClient?.requestLocationUpdates(
                    locationRequest, ContextCompat.getMainExecutor(context), locationCallback)
            }
        }
    }

    override fun onCleared() {
        locationClient?.removeLocationUpdates(locationCallback)
        // Nulling lets a later call create a fresh client.
        locationClient = null
    }
}

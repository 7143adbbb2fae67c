/*
 * Runs the registration in a coroutine in the view model's scope. It first awaits the fused
 * provider's last location, then always calls the inherited fetchIfAllowed under the key "DEVICE"
 * with the UUID and whatever position it got.
 */
package com.miroza.android.analytics

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.miroza.android.analytics.model.Device
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import network.fetch.NetworkViewModel

/**
 * Registers the device's UUID with the server, together with the last known position. A failed
 * location lookup is reported through [errors] and the device is registered without a position.
 */
class DeviceViewModel : NetworkViewModel<Device>() {

    private val errorsData = MutableLiveData<Throwable?>()
    val errors: LiveData<Throwable?> get() = errorsData

    @SuppressLint("MissingPermission")
    fun registerDevice(locationClient: FusedLocationProviderClient, uuid: String) {
        viewModelScope.launch {
            val location = try {
                locationClient.lastLocation.await()
            } catch (e: Exception) {
                errorsData.value = e
                // A lookup that succeeds with no location also gives null. Either way latitude and
                // longitude are null, and Device's NON_NULL rule leaves them out of the JSON.
                null
            }
            fetchIfAllowed("DEVICE") {
                getService(DeviceApi::class.java).register(Device(uuid, location?.latitude, location?.longitude))
            }
        }
    }
}

/*
 * Retrofit interface. The suspend register call POSTs the Device as the request body to the
 * "device" path and returns the raw response around the wrapped Device.
 */
package com.miroza.android.analytics

import com.miroza.android.analytics.model.Device
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Registers this installation of the app with the server. */
interface DeviceApi {
    @POST("device")
    suspend fun register(@Body device: Device): Response<APIBody<Device>>
}

// Stand-in for the Mapbox Maps SDK's Mapbox class (mapbox-android-sdk 9): the SDK's set-up with an
// access token. The real one loads the SDK's native library (Android ABIs only) and telemetry;
// this one keeps the application context and the token for the stand-in maps.
package com.mapbox.mapboxsdk

import android.content.Context

class Mapbox private constructor(val applicationContext: Context, accessToken: String?) {

    @Volatile
    var accessToken: String? = accessToken
        private set

    companion object {
        private var instance: Mapbox? = null

        /** Sets the SDK up once; later calls keep the instance and take the newer token. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, accessToken: String?): Mapbox =
            instance?.also { it.accessToken = accessToken }
                ?: Mapbox(context.applicationContext ?: context, accessToken).also { instance = it }
    }
}

/*
 * Shadows GoogleApiAvailability so that every availability check reports ConnectionResult.SUCCESS.
 */
package com.miroza.android.testing

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Play services on the device (Robolectric has none), so the app takes its Google paths. */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    /**
     * Both overloads return SUCCESS whatever the context or minVersion, so no version requirement
     * can fail.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minVersion: Int): Int = ConnectionResult.SUCCESS
}

// Stand-in for Google Play services' LocationServices (play-services-location): the entry point
// for the fused location provider and the location settings check. The real clients bind to the
// Play services app, which this JVM lacks, so their tasks never answer; these hand out the
// stand-in clients of FusedLocationStandIn instead.
package com.google.android.gms.location

import android.content.Context

object LocationServices {

    /**
     * Returns one shared client for every context, unlike Play services.
     */
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = FusedLocationStandIn.client

    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient = FusedLocationStandIn.settings(context)
}

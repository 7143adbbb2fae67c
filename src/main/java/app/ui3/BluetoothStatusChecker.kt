/*
 * Records Bluetooth and location availability into an analytics tracker in one pass. The Bluetooth
 * state is read synchronously from the system BluetoothManager and reported at once, as one event
 * plus a setBtOn flag. The location check is then started through the Play services settings
 * client, and its result reaches setLocationOn only later, from a task listener. A null context
 * ends the call before anything is reported.
 */
package app.ui3

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

object BluetoothStatusChecker {
    fun checkBluetoothAndLocationSettings(context: Context?, analytics: AnalyticsTracker){
        //: bluetooth
        if (context == null) return
        // A missing service, or one that is not a BluetoothManager, gives a null adapter, and that
        // adapter is reported as unavailable below.
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val adapter = manager?.adapter

        // API 31+ requires the BLUETOOTH_SCAN permission
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val hasPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN,
            ) == PackageManager.PERMISSION_GRANTED

            // The permission is checked first. A device with no adapter that also lacks the scan
            // permission is therefore reported as permission-not-granted, not as unavailable.
            if(!hasPermission){
                analytics.logEnumEvent(AnalyticsEvent.BG_BLUETOOTH_SCAN_PERMISSION_NOT_GRANTED)
                analytics.setBtOn(false)
                //permission not given
            } else if(adapter == null){
                analytics.logEnumEvent(AnalyticsEvent.BG_BLUETOOTH_UNAVAILABLE)
                analytics.setBtOn(false)
                //bluetooth not available
            } else if(!adapter.isEnabled) {
                analytics.logEnumEvent(AnalyticsEvent.BG_BLUETOOTH_OFF)
                analytics.setBtOn(false)
                //bluetooth off
            } else {
                analytics.logEnumEvent(AnalyticsEvent.BG_BLUETOOTH_ON)
                analytics.setBtOn(true)
                //bluetooth on
            }
        } else {
            // Below API 31 no permission is checked, so the adapter alone decides which of the
            // three states is logged.
            if(adapter == null){
                analytics.logEnumEvent(AnalyticsEvent.BG_BLUETOOTH_UNAVAILABLE)
                analytics.setBtOn(false)
                //bluetooth not available
            } else if(!adapter.isEnabled) {
                analytics.logEnumEvent(AnalyticsEvent.BG_BLUETOOTH_OFF)
                analytics.setBtOn(false)
                //bluetooth off
            } else {
                analytics.logEnumEvent(AnalyticsEvent.BG_BLUETOOTH_ON)
                analytics.setBtOn(true)
                //bluetooth on
            }
        }

        // Builds a single low-power request with intervals of 100000 ms (100 s) for the settings
        // check to judge the device against.
        val builder = LocationSettingsRequest.Builder().setAlwaysShow(false).apply {
            val priority = LocationRequest.PRIORITY_LOW_POWER
            addLocationRequest(LocationRequest.create().apply {
                this.priority = priority
                interval = 100000
                fastestInterval = 100000
            })
        }

        val client = LocationServices.getSettingsClient(context)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener(OnSuccessListener {
            // isLocationUsable is read through a safe call, so null is passed on when the response
            // carries no settings states.
            analytics.setLocationOn(it.locationSettingsStates?.isLocationUsable)
        })

        // The task fails when the device settings cannot satisfy the request, and also on other
        // errors. Every failure is recorded as location off.
        task.addOnFailureListener(OnFailureListener {
            analytics.setLocationOn(false)
        })
    }
}

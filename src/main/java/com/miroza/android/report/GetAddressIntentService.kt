package com.miroza.android.report

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException

/**
 * Service that reverse-geocodes a location passed in an Intent and returns an
 * address to that location as a result.
 */
class GetAddressIntentService : IntentService("GetAddressIntentService") {
    var resultReceiver: ResultReceiver? = null

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        // Without an intent no receiver can be read, so nothing is reported back.
        intent ?: return
        resultReceiver = intent.getParcelableExtra("extra_receiver")
        // A missing location is answered with 202 and no address, the same as a failed lookup.
        val location = intent.getParcelableExtra<Location>("extra_location") ?: return deliverResultToReceiver(202, null)

        val geocoder = Geocoder(this)
        var addresses: List<Address> = emptyList()

        try {
            // A null result from the geocoder is treated as an empty list, so it falls through to
            // the 202 branch.
            addresses = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    // Only a single address is requested.
                    1)?:emptyList()
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            Log.e("bg-geocoder", "Could not determine address from location", ioException)
            // After an I/O failure addresses stays empty, so the caller still receives 202 below.
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Catch invalid latitude or longitude values.
            Log.e("bg-geocoder", "Invalid location: Latitude = ${location.latitude} , " +
                    "Longitude =  ${location.longitude}", illegalArgumentException)
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(illegalArgumentException)
        }



        // Handle case where no address was found.
        if (addresses.isEmpty()) {
            Log.e("bg-geocoder", "No address found at this location")
            // Reached both when the lookup succeeded with no match and when either catch above
            // left the list empty.
            deliverResultToReceiver(202, null)
        } else {
            val address = addresses[0]
            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            val addressFragments = with(address) {
                (0..maxAddressLineIndex).map { getAddressLine(it) }
            }
            // An address with lines "1 Main St" and "Springfield" becomes "1 Main St,
            // Springfield".
            val text = addressFragments.joinToString(", ")
            deliverResultToReceiver(201, text)
        }
    }

    /**
     * Sends a resultCode and message to the receiver.
     * 201 carries the address, 202 reports that none could be found.
     */
    private fun deliverResultToReceiver(resultCode: Int, message: String?) {
        // On 202 the bundle is empty, so the receiver finds no "extra_address" key.
        val bundle = Bundle().apply { message?.let { putString("extra_address", it) } }
        // Nothing is sent if the intent carried no receiver.
        resultReceiver?.send(resultCode, bundle)
    }
}

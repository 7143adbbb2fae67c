package com.miroza.android.map

import android.view.View
import android.widget.TextView
import backend.MapEndpoints
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapRefreshTest {
    @Test
    fun toolbarRefreshFetchesTheVehiclesAgain() {
        AppStart.reset()
        AppStart.signIn()
        MapEndpoints.addVehicle("SCOOTER", "AB12", "123-456", -36.8486, 174.7634)
        val activity = AppStart.launch().get()
        AppStart.idle()
        val count = activity.findViewById<TextView>(R.id.vehicleCount)!!
        assertEquals("1", count.text.toString())
        MapEndpoints.addVehicle("SCOOTER", "AB13", "123-457", -36.8487, 174.7635)
        activity.findViewById<View>(R.id.refresh)!!.performClick()
        AppStart.idle()
        assertEquals("2", count.text.toString())
    }
}

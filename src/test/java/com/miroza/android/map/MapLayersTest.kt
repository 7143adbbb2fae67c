/*
 * Robolectric tests that tapping a map layer opens its sheet: a zone polygon, a cycle-lane
 * polyline or a parking-area marker. The class config shadows Play services as present and
 * instruments com.google.android.gms.common so that shadow applies, and each test installs
 * GoogleMapsStandIn before launching. Each test adds the layer through MapLayerEndpoints, taps it
 * on the map the launch created, and checks that the sheet is expanded and filled in. The parking
 * test also checks the photo load and the directions intent.
 */
package com.miroza.android.map

import com.miroza.android.testing.PlayServicesPresent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.TextView
import backend.MapLayerEndpoints
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.GoogleMapsStandIn
import com.google.android.gms.maps.StandInMap
import app.parking.ParkingArea2
import org.junit.Before
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class MapLayersTest {
    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
        // Installing before launch makes lastMap the map of the activity launched next.
        GoogleMapsStandIn.install()
    }

    /**
     * lastMap!! throws if the launch never built a Google map.
     */
    private fun launch(): Pair<MapActivity, StandInMap> = AppStart.launch().get() to GoogleMapsStandIn.lastMap!!

    private fun text(sheet: View, id: Int) = sheet.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun zoneOfTheRegionOpensItsSheet() {
        MapLayerEndpoints.addRegion(1, "Auckland", "NZ", -36.7, 174.9, -37.0, 174.6)
        // The four corners outline a small rectangle inside the region added above.
        MapLayerEndpoints.addZone(1, 5, "Waterfront", "noParking", "No parking on the waterfront",
            listOf(-36.84 to 174.76, -36.84 to 174.77, -36.85 to 174.77, -36.85 to 174.76))
        val (activity, map) = launch()
        // single() fails if any other polygon is drawn, so the zone must be the only one.
        map.clickPolygon(map.polygons().single())
        AppStart.idle()
        val sheet = activity.findViewById<View>(R.id.zoneSheet)!!
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        assertEquals("Waterfront", text(sheet, R.id.zoneName))
        assertEquals("No parking on the waterfront", text(sheet, R.id.zoneDescription))
    }

    @Test
    fun cycleLaneOpensItsSheet() {
        MapLayerEndpoints.addCycleLane(3, 2, "Quay Street", "dedicated", listOf(-36.8480 to 174.7620, -36.8490 to 174.7640))
        val (activity, map) = launch()
        // Untagged polylines may be on the map as well; the lane is picked as the only tagged one.
        map.clickPolyline(map.polylines().single { it.tag != null })
        AppStart.idle()
        val sheet = activity.findViewById<View>(R.id.cycleLaneSheet)!!
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        assertEquals("Quay Street", text(sheet, R.id.cycleLaneName))
    }

    @Test
    fun parkingAreaOpensItsSheet() {
        val photo = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "rack.png")
        // A 4×4 PNG in the cache directory gives the sheet a local file URI to load without the
        // network.
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo)
        MapLayerEndpoints.addParkingArea(8, "Britomart rack", -36.8484, 174.7632, photoUrl = Uri.fromFile(photo).toString())
        val (activity, map) = launch()
        // Vehicles and parking areas can both have markers, so the parking area's is picked by its
        // ParkingArea2 tag.
        map.clickMarker(map.markers().single { it.tag is ParkingArea2 })
        AppStart.idle()
        val sheet = activity.findViewById<View>(R.id.parkingAreaSheet)!!
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        assertEquals("Britomart rack", text(sheet, R.id.parkingAreaName))
        val image = sheet.findViewById<ImageView>(R.id.parkingAreaPhoto)!!
        // The photo loads asynchronously, so the test polls until the ImageView has a drawable.
        AppStart.waitFor { image.drawable != null }
        assertNotNull(image.drawable)
        sheet.findViewById<View>(R.id.parkingAreaDirections)!!.performClick()
        // Robolectric records the started intent instead of opening another app.
        val directions = shadowOf(activity).nextStartedActivity!!
        assertEquals(Intent.ACTION_VIEW, directions.action)
        // The geo URI repeats the coordinates in its q parameter, followed by the area's name in
        // parentheses.
        assertEquals("geo:-36.8484,174.7632?q=-36.8484,174.7632(Britomart rack)", directions.dataString)
    }
}

/*
 * Performs one of two UI actions chosen by caseIndex on the captured object: showing or hiding an
 * ImageView for a possibly null Bitmap, or seeding a MapFragment's starting camera and trip
 * selection from SharedPreferences. Any other index returns null without touching the captured
 * object.
 */
package app.misc

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.miroza.android.map.MapFragment
import mapgeo.LatLng as GeoPoint

class ContextualAction(val captured: Any?, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val target = captured
        return when (caseIndex) {
            // A null bitmap only sets the view to GONE; the previously set image is not cleared.
            5 -> {
                val widget = (target as ImageView)
                (p1 as Bitmap?)?.let {
                    widget.visibility = View.VISIBLE
                    widget.setImageBitmap(it)
                } ?: run {
                    widget.visibility = View.GONE
                }
            }
            6 -> {
                (p1 as SharedPreferences).let {
                    // Missing keys fall back to latitude 0, longitude 0, zoom 16.6 and trip id -1.
                    val lat = it.getFloat("latest_camera_latitude", 0F)
                    val lng = it.getFloat("latest_camera_longitude", 0F)
                    val pos = GeoPoint(lat.toDouble(), lng.toDouble())
                    (target as MapFragment).let { f ->
                        f.initialPosition = pos
                        f.initialZoom = it.getFloat("latest_camera_zoom", 16.6F)
                        f.possibleEventSelection = it.getInt("current_trip_id", -1)
                    }
                }
            }
            else -> null
        }
    }
}

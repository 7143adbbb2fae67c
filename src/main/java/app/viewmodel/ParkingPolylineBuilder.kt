/*
 * Builds polyline options for a dashed straight line between two map points, in the transparent
 * parking blue, with round caps and round joints.
 */
package app.viewmodel

import android.content.Context
import androidx.core.content.ContextCompat
import app.resources.ColorIds
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap

/**
 * Small helper for building the dashed parking polyline.
 */
object ParkingPolylineBuilder {
    fun buildParkingPolyline(
        context: Context,
        point1: LatLng,
        point2: LatLng
    ): PolylineOptions {
        val color = ContextCompat.getColor(context, ColorIds.colorParkingBlueTransparent)
        // Dash and gap lengths are in pixels, so the line alternates 20 px drawn and 20 px empty.
        val pattern: List<PatternItem> = listOf(Dash(20f), Gap(20f))
        return PolylineOptions().apply {
            startCap(RoundCap())
            endCap(RoundCap())
            jointType(JointType.ROUND)
            this.pattern(pattern)
            this.color(color)
            // Only these two points are added, so the result is a single segment from point1 to
            // point2.
            add(point1)
            add(point2)
        }
    }
}

/*
 * Draws cycle-lane polylines for the MapFragment held as the function reference's receiver. Each
 * lane in a result becomes one clickable polyline with round caps and joints, added to the
 * controller's selneZoPolyline collection and tagged with its lane object. A result with reset set
 * clears the existing lines first; otherwise the new lines are added to those already drawn.
 */
package app.map

import androidx.core.content.ContextCompat
import app.model.CycleLaneContent
import com.miroza.android.map.MapFragment
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import kotlin.jvm.internal.FunctionReferenceImpl

class SelneZoRenderer(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<CycleLaneContent.CycleLaneResult?, Any?> {
    override fun invoke(result: CycleLaneContent.CycleLaneResult?) {
        val fragment = this.receiver as MapFragment
        // A null result draws nothing.
        if (result != null) {
            val mapDisplay = fragment.mapDisplay
            // Only a MapDisplayController has selneZoPolyline, so any other display type skips
            // drawing entirely.
            if (mapDisplay is MapDisplayController) {
                val context = fragment.requireContext()
                mapDisplay.selneZoPolyline.polylines.size
                // Without reset, earlier lines remain, and repeated results stack lines on top of
                // each other.
                if (result.reset) {
                    mapDisplay.selneZoPolyline.clear()
                }
                val lanes = result.lanes
                lanes.size
                for (lane in lanes) {
                    val points = lane.stops.map { LatLng(it.latitude, it.longitude) }
                    val colorRes = lane.color
                    val width = lane.width
                    // lowerBound serves as the dash length and upperBound as the gap length.
                    val dashLength = lane.lowerBound
                    val gapLength = lane.upperBound
                    // lane.color is a color resource id and is resolved against the fragment's
                    // context.
                    val color = ContextCompat.getColor(context, colorRes)
                    // The line is dashed only when both lengths are present. For example, 10 and 5
                    // give a repeating 10-pixel dash followed by a 5-pixel gap; if either is null,
                    // the line is solid.
                    val pattern: List<PatternItem>? = if (dashLength != null && gapLength != null) {
                        listOf(Dash(dashLength), Gap(gapLength))
                    } else {
                        null
                    }
                    val options = PolylineOptions()
                        .startCap(RoundCap())
                        .endCap(RoundCap())
                        .jointType(JointType.ROUND)
                        .color(color)
                        .pattern(pattern)
                        .width(width)
                        .addAll(points)
                        .clickable(true)
                    val polyline = mapDisplay.selneZoPolyline.addPolyline(options)
                    // The tag keeps the lane object with its polyline, so a click on the line can
                    // be mapped back to its data.
                    polyline.tag = lane
                }
                mapDisplay.selneZoPolyline.polylines.size
                mapDisplay.selneZoPolyline.polylines.joinToString { it.id }
            }
        }
    }
}

/*
 * Handles polyline click transactions arriving through a binder listener interface and turns a
 * click on a cycle lane polyline into a displayed cycle lane bottom sheet. zza reads the clicked
 * polyline from the parcel, looks it up in the registry, unwraps its tag and, when that tag is a
 * CycleLaneContent and the controller has a map fragment host, hands both to showCycleLane. That
 * method hides the other area sheets, re-pads the map and resets the camera, fills and expands the
 * cycle lane sheet, registers its back handling and logs a display event.
 */
package app.map.polyline

import app.analytics.AnalyticsEvent
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import com.google.android.gms.internal.maps.zzaq
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.material.bottomsheet.BottomSheetBehavior
import compat.ColorCompat
import app.model.CycleLaneContent
import mapcollections.MapListenerRegistry
import mapmodel.PolylineKey
import mathutil.DimensionUtils
import remote.RemoteCallException
import app.resources.StringResourceIds
import tracking.AnalyticsLogger
import wrapping.ValueUnwrapper

class PolylineClickHandler(@JvmField val registry: MapListenerRegistry) :
    zzb("com.google.android.gms.maps.internal.IOnPolylineClickListener") {

    /**
     * Only transaction code 1 is handled and answered with true; any other code returns false
     * without touching reply.
     */
    @Throws(RemoteException::class)
    public override fun zza(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        // transaction 1 delivers a polyline click
        if (code == 1) {
            val delegate = zzaq.zzb(data.readStrongBinder())
            zzc.zzd(data)
            // The delegate is wrapped in a PolylineKey for the registry lookup, so a polyline with
            // no entry, no controller, a non-lane tag or no host still gets a reply but shows
            // nothing.
            val key = PolylineKey(delegate)
            val entry = registry.entries[key]
            if (entry != null) {
                val controller = entry.controller
                if (controller != null) {
                    val tag: Any? = try {
                        // A RemoteException while fetching the tag escapes as RemoteCallException,
                        // so no reply is written in that case.
                        ValueUnwrapper.unwrap(key.delegate.zzi())
                    } catch (e: RemoteException) {
                        throw RemoteCallException(e)
                    }
                    val lane = tag as? CycleLaneContent
                    if (lane != null) {
                        val host = controller.mapFragmentHost
                        if (host != null) {
                            showCycleLane(host, lane)
                        }
                    }
                }
            }
            // The reply is written whether or not a sheet was shown.
            reply.writeNoException()
            return true
        }
        return false
    }

    private fun showCycleLane(host: com.miroza.android.map.MapFragment, lane: CycleLaneContent) {
        // hide other area bottom sheets
        host.vehicleBottomSheet.sheet?.dismiss()
        host.parkingAreaBottomSheet.sheet?.hideSheet()
        // The host's own back callback is turned off here, and the cycle lane sheet's callback is
        // turned on once that sheet is expanded.
        host.backPressedCallback.isEnabled = false
        host.zoneBottomSheet.sheet?.hide()

        // pad the map by 48dp and 320dp, then reset the camera
        host.mapDisplay.setPadding(
            DimensionUtils.roundToInt(48 * host.requireContext().resources.displayMetrics.density),
            DimensionUtils.roundToInt(320 * host.requireContext().resources.displayMetrics.density),
        )
        // Both paddings are dp values scaled by screen density; at density 2.0 they become 96 and
        // 640 pixels.
        host.mapDisplay.resetCamera()

        // fill in the cycle lane sheet and expand it
        val sheet = host.cycleLaneBottomSheet.get()
        if (sheet != null) {
            val context = host.context
            sheet.binding?.title?.text = lane.title
            // Buffered and unbuffered on-road lanes share one label; an unknown or null type
            // leaves the previous label text in place.
            val typeName = when (lane.type) {
                "onroad_protected" -> StringResourceIds.cycle_lane_protected
                "onroad_buffered" -> StringResourceIds.cycle_lane_on_road
                "onroad_unbuffered" -> StringResourceIds.cycle_lane_on_road
                "dedicated" -> StringResourceIds.cycle_lane_dedicated
                "shared" -> StringResourceIds.cycle_lane_shared
                else -> null
            }
            if (typeName != null) {
                sheet.binding?.typeLabel?.setText(typeName)
            }
            // The colour bar keeps its old colour when the host has no context.
            if (context != null) {
                sheet.binding?.colorBar?.setBackgroundColor(
                    ColorCompat.getColor(context, lane.color)
                )
            }
            val zoneId = lane.zoneId
            // The zone label is shown only for lanes with a zone id and hidden otherwise.
            if (zoneId != null) {
                sheet.binding?.zoneLabel?.visibility = View.VISIBLE
                sheet.binding?.zoneLabel?.setText(zoneId)
            } else {
                sheet.binding?.zoneLabel?.visibility = View.GONE
            }
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                I(true)
            }
            sheet.backPressedCallback.isEnabled = true
        }
        if (sheet != null) {
            val onBackPressed = sheet.onBackPressed
            if (onBackPressed != null) {
                // Tying the callback to the view lifecycle owner removes it when the fragment's
                // view is destroyed.
                host.activity?.onBackPressedDispatcher?.addCallback(
                    host.viewLifecycleOwner,
                    onBackPressed,
                )
            }
        }
        // analytics
        val analytics = host.analytics
        val event = AnalyticsEvent.CYCLELANE_DISPLAY
        // A lane with no type logs an empty string as the event value.
        AnalyticsLogger.setEventValue(event, lane.type ?: "")
        analytics.logEvent(event)
    }
}

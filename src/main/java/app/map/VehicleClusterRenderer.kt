/*
 * Draws vehicle markers and cluster bubbles on a Google Map for the maps-utils clustering library.
 * Icons for single vehicles are rasterised once, when the renderer is built, through IconFactory,
 * and each item picks one by type and battery level. Cluster icons are drawn on demand by one
 * shared IconGenerator whose padding is reset before each use. shouldRenderAsCluster decides which
 * groups become bubbles; the base renderer then calls onBeforeClusterItemRendered or
 * onBeforeClusterRendered for new markers and onClusterUpdated for existing cluster markers.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.RemoteException
import app.resources.DrawableRes
import app.resources.StyleIds
import app.viewmodel.IconHelper
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.model.MarkerOptions
import mapgeo.ClusteredVehicle as VehicleItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import kotlin.math.abs

class VehicleClusterRenderer(
    context: Context, map: GoogleMap, clusterManager: ClusterManager<VehicleItem>
) : DefaultClusterRenderer<VehicleItem>(context, map, clusterManager) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Each icon is built once per renderer; IconFactory falls back to the default map marker when
     * a drawable cannot be loaded.
     */
    val pinPinkIcon = IconFactory.fromResource(context, DrawableRes.ic_map_pin_pink_28dp)
    val vehicleDotIcon = IconFactory.fromResource(context, DrawableRes.vehicle_dot)

    val bikeLowIcon = IconFactory.fromResource(context, DrawableRes.ic_pin_bike_low)
    val bikeMediumIcon = IconFactory.fromResource(context, DrawableRes.ic_pin_bike_medium)
    val bikeHighIcon = IconFactory.fromResource(context, DrawableRes.ic_pin_bike_high)
    val bikeIcon = IconFactory.fromResource(context, DrawableRes.ic_pin_bike)

    val scooterLowIcon = IconFactory.fromResource(context, DrawableRes.ic_pin_scooter_low)
    val scooterMediumIcon = IconFactory.fromResource(context, DrawableRes.ic_pin_scooter_medium)
    val scooterHighIcon = IconFactory.fromResource(context, DrawableRes.ic_pin_scooter_high)
    val scooterIcon = IconFactory.fromResource(context, DrawableRes.ic_pin_scooter)

    val iconGenerator = IconGenerator(context)
    /**
     * Pixel paddings scaled by screen density; e.g. at density 2.0 these give 32 for single
     * digits, 28 for two digits, and 20 for both vertical and three-digit padding.
     */
    val singleDigitPadding: Int
    val twoDigitPadding: Int
    val verticalPadding: Int
    val threeDigitPadding: Int

    init {
        val multiplier = context.resources.displayMetrics.density
        singleDigitPadding = (16 * multiplier).toInt()
        twoDigitPadding = (14 * multiplier).toInt()
        verticalPadding = (10 * multiplier).toInt()
        threeDigitPadding = verticalPadding

        // Sets the background, a fixed padding and the text style on the generator; clusterIcon
        // replaces this padding before every icon it makes, and if the drawable is null none of
        // this is applied.
        context.resources.getDrawable(DrawableRes.map_cluster_background, context.theme)?.let {
            iconGenerator.setBackground(it)
            iconGenerator.setContentPadding(36, 26, 18, 26)
            val textAppearance = StyleIds.TextAppearance_Fugaz_Cluster
            iconGenerator.setTextAppearance(context, textAppearance)
        }
    }

    /**
     * Left empty, so nothing on an existing single-vehicle marker is changed here when its item
     * updates.
     */
    override fun onClusterItemUpdated(item: VehicleItem, d: Marker) {
    }

    /**
     * displayAsDot takes precedence over type; otherwise battery picks the icon, e.g. a BIKE at
     * 0.5 gets bikeMediumIcon, at 0.25 bikeLowIcon, and a value above 1.0 falls through to
     * bikeIcon. Any type other than BIKE or SCOOTER gets the pink pin.
     */
    override fun onBeforeClusterItemRendered(item: VehicleItem, markerOptions: MarkerOptions) {
        val vehicle = item.vehicle
        val batteryPercent = vehicle.batteryPercent
        markerOptions.icon(if (item.displayAsDot) {
            vehicleDotIcon
        } else when (vehicle.type) {
            "BIKE" -> when {
                batteryPercent <= 0.25 -> bikeLowIcon
                batteryPercent <= 0.6 -> bikeMediumIcon
                batteryPercent <= 1.0 -> bikeHighIcon
                else -> bikeIcon
            }
            "SCOOTER" -> when {
                batteryPercent <= 0.25 -> scooterLowIcon
                batteryPercent <= 0.6 -> scooterMediumIcon
                batteryPercent <= 1.0 -> scooterHighIcon
                else -> scooterIcon
            }
            else -> pinPinkIcon
        })
        // All item markers get zIndex 12 and are drawn above markers with a lower zIndex.
        markerOptions.zIndex(12F)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<VehicleItem>, markerOptions: MarkerOptions) {
        markerOptions.icon(clusterIcon(cluster))
    }

    /**
     * Rebuilds the label icon for a cluster marker that is already on the map, so it matches the
     * cluster's current size.
     */
    override fun onClusterUpdated(cluster: Cluster<VehicleItem>, d: Marker) {
        try {
            val icon = clusterIcon(cluster)
            try {
                // RemoteException from the maps call is rethrown wrapped in RuntimeRemoteException.
                d.setIcon(icon)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } catch (e: IllegalArgumentException) {
            // the marker keeps its current icon
        }
    }

    /**
     * Only groups of three or more qualify, and only if some item lies more than 0.00005 degrees
     * from the cluster position in latitude or longitude and no item is shown as a dot; e.g. three
     * vehicles at the very same point stay as separate markers.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<VehicleItem>): Boolean {
        return if (cluster.size > 2) {
            val items = cluster.items
            val realCluster = items == null || items.any { item ->
                val apart = when {
                    abs(cluster.position.latitude - item.position.latitude) > 0.00005 -> true
                    abs(cluster.position.longitude - item.position.longitude) > 0.00005 -> true
                    else -> false
                }
                apart
            }
            realCluster && !cluster.items.any { it.displayAsDot }
        } else false
    }

    /**
     * Sizes are grouped: 5 to 9 give " 5+", 10 to 19 "10+", 20 to 50 "20+", over 50 "50+", and
     * smaller sizes give the number plus two spaces, e.g. 3 becomes "3  ".
     */
    fun clusterIcon(cluster: Cluster<VehicleItem>): BitmapDescriptor {
        val clusterTitle = when {
            cluster.size in 5..< 10 -> " 5+"
            cluster.size in 10..< 20 -> "10+"
            cluster.size in 20..< 51 -> "20+"
            cluster.size > 50 -> "50+"
            else -> cluster.size.toString().plus("  ")
        }
        // Padding is chosen by label length, e.g. "3  " has length 3 and gets threeDigitPadding,
        // and it is set just before makeIcon because the shared generator keeps the last values
        // set.
        when (clusterTitle.length) {
            2 -> iconGenerator.setContentPadding(twoDigitPadding, verticalPadding, twoDigitPadding, verticalPadding)
            1 -> iconGenerator.setContentPadding(singleDigitPadding, verticalPadding, singleDigitPadding, verticalPadding)
            else -> iconGenerator.setContentPadding(threeDigitPadding, verticalPadding, threeDigitPadding, verticalPadding)
        }
        return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(clusterTitle))
    }

    object IconFactory {
        /**
         * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap; when IconHelper
         * returns null, the default marker is used and a RemoteException is rethrown as
         * RuntimeRemoteException.
         */
        fun fromResource(context: Context, resourceId: Int): BitmapDescriptor {
            val drawable = IconHelper().getDrawable(context, resourceId)
            return drawable?.let {
                val canvas = Canvas()
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                canvas.setBitmap(bitmap)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable.draw(canvas)
                BitmapDescriptorFactory.fromBitmap(bitmap)
            } ?: run {
                try {
                    BitmapDescriptorFactory.defaultMarker()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
    }
}

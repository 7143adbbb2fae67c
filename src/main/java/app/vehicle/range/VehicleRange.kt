/*
 * from() turns a Vehicle's battery level and remaining range into the range text, a text colour
 * and one battery icon chosen by band.
 */
package app.vehicle.range

import app.resources.ColorIds
import app.resources.DrawableRes
import com.miroza.android.map.model.Vehicle

/**
 * How a vehicle's remaining range is shown: the text ("12 km"), its colour and a battery icon.
 * range is null when the vehicle reports no range (remainingRange below zero).
 */
class VehicleRange(
    val range: String?,
    val rangeColorRes: Int,
    val rangeIcon: Int,
) {
    companion object {
        @JvmStatic
        fun from(vehicle: Vehicle): VehicleRange {
            val battery = vehicle.batteryPercent
            // Zero still counts as a range: 0 gives "0 km", and only a negative value gives null.
            val range = if (vehicle.remainingRange >= 0) "${vehicle.remainingRange} km" else null
            // Below 15% the battery counts as low, the same threshold as the low-battery warning.
            val low = battery < 0.15
            // Bands are tried in order and the first match wins. Battery 0.10 is not below 0.05
            // but is below 0.15, so it gets the alert icon.
            val icon = when {
                battery < 0.05 -> DrawableRes.ic_battery_empty_red_24dp
                low -> DrawableRes.ic_battery_alert_red_24dp
                battery < 0.5 -> DrawableRes.ic_battery_20_black_24dp
                battery < 0.8 -> DrawableRes.ic_battery_50_black_24dp
                battery < 0.95 -> DrawableRes.ic_battery_80_black_24dp
                else -> DrawableRes.ic_battery_full_black_24dp
            }
            // The colour follows low alone: 0.14 gives red, 0.15 the dark text colour.
            return VehicleRange(range, if (low) ColorIds.red else ColorIds.colorDarkText, icon)
        }
    }
}

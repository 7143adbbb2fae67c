/*
 * Callers fill beaconLogs, keyed by address; every query rebuilds the area's share of it, so
 * answers follow later changes. Addresses match regardless of case, and with no area, or an area
 * without beacons, every log counts. The mean truncates toward zero: -65 and -70 give -67.
 */
package model

import com.miroza.android.parking.model.ParkingArea

/**
 * The beacons seen in one scan ([beaconLogs], by address) measured against the beacons of
 * [parkingArea]. A beacon is within reach when seen at all and close when its signal is stronger
 * than [CLOSE_RSSI].
 */
class BeaconSummary(val parkingArea: ParkingArea?) {
    val beaconLogs = HashMap<String, BeaconScanLog>()

    private fun areaLogs(): List<BeaconScanLog> {
        val addresses = parkingArea?.beacons?.map { it.mac.uppercase() }?.toSet()
        return if (addresses.isNullOrEmpty()) beaconLogs.values.toList()
        else beaconLogs.values.filter { it.address.uppercase() in addresses }
    }

    /** Beacons of the area seen in the scan. */
    fun withinReach(): Int = areaLogs().size

    /** The mean signal of those beacons, or [NO_SIGNAL] when none was seen. */
    fun rssiAvg(): Int = areaLogs().takeIf { it.isNotEmpty() }?.map { it.rssi }?.average()?.toInt() ?: NO_SIGNAL

    /** Every beacon of the area was seen close. */
    fun allClose(): Boolean {
        val expected = parkingArea?.beacons?.size ?: 0
        val logs = areaLogs()
        // Example: three area beacons seen at -65, -60 and -72 give false, since -72 is not above
        // -70; with no area, expected is 0.
        return logs.isNotEmpty() && logs.size >= expected && logs.all { it.rssi > CLOSE_RSSI }
    }

    /** At least one beacon of the area was seen close. */
    fun someClose(): Boolean = areaLogs().any { it.rssi > CLOSE_RSSI }

    companion object {
        const val CLOSE_RSSI = -70
        const val NO_SIGNAL = -127
    }
}

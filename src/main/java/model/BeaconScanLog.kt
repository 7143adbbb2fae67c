/*
 * Not a data class: equality is by identity, and toString lists all three fields.
 */
package model

/**
 * The strongest sighting of one beacon in a scan, as logged.
 */
class BeaconScanLog(
    val address: String,
    val rssi: Int,
    val timestamp: Long,
) {
    override fun toString(): String = "BeaconScanLog(address=$address, rssi=$rssi, timestamp=$timestamp)"
}

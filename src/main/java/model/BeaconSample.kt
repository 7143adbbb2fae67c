package model

import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea

/**
 * One BLE sighting of a parking-area beacon: its address and signal strength (dBm), when it was
 * seen (nanoseconds since boot) and where the rider was.
 */
class BeaconSample(
    val address: String?,
    val rssi: Int?,
    val timestamp: Long,
    val parkingArea: ParkingArea?,
    val location: CurrentLocation?,
)

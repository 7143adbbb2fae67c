package app.parking

import android.bluetooth.le.ScanResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.Event
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea
import kotlinx.coroutines.launch
import analytics.AnalyticsEvent
import model.BeaconSample
import model.BeaconScanLog
import model.BeaconSummary
import util.AnalyticsEvents

/**
 * ViewModel for holding ble scan samples and analytic events for logging.
 */
class ParkingAreaBleScanViewModel() : ViewModel()
{
    var parkingArea: ParkingArea? = null

    /**
     * Latest BLE beacon samples
     */
    val beaconSamples = ArrayList<BeaconSample>()

    /**
     * Analytic events ready for logging
     */
    val scanLogs: MutableLiveData<Event<List<AnalyticsEvent>>> = MutableLiveData()

    /**
     * Scan results from any other device address are ignored by recordScanResult.
     */
    private val beaconAddresses = listOf(
        "D7:05:26:00:00:32",
        "D7:05:26:00:00:1E",
        "D7:05:26:00:00:3A",
        "D7:05:26:00:00:50",
        "D7:05:26:00:00:17",
        "D7:05:26:00:00:56",
        "D7:05:26:00:00:5D",
        "D7:05:26:00:00:5F",
        "D7:05:26:00:00:3B",
        "D7:05:26:00:00:5E",
        "D7:05:26:00:00:4D",
        "D7:05:26:00:00:5C",
        "D7:05:26:00:00:5B",
        "DE:C4:67:73:62:60",
        "DE:C6:67:73:62:4C",
        "DE:C6:67:73:62:71",
        "DE:C6:67:73:61:DF"
    )

    /**
     * Filter samples down to one per beacon and log. Combined with reported location on devices.
     */
    fun prepareScanLogs(
        event: String,
        location: CurrentLocation?,
        pitch: Int?,
        roll: Int?
    ) {
        // The samples are read and cleared inside the coroutine, so samples added before it runs
        // are included and then dropped.
        viewModelScope.launch {

            val summary = BeaconSummary(parkingArea)
            val beaconLogs = summary.beaconLogs
            beaconSamples.forEach { beaconSample ->
                val address = beaconSample.address
                if (address != null) {
                    // Throws if a recorded sample has no rssi; samples from recordScanResult
                    // always carry one.
                    val sampleRssi = beaconSample.rssi!!
                    val log = beaconLogs[address]
                    // Keeps only the strongest sample per address, e.g. -70 replaced by -58,
                    // regardless of location.
                    if (log == null || log.rssi < sampleRssi) {
                        beaconLogs[address] = BeaconScanLog(address, sampleRssi, beaconSample.timestamp)
                    }
                }
            }

            val analyticsEvent = AnalyticsEvent(event)

            val bundle = analyticsEvent.params
            // The parking area id is written only when an area is set.
            summary.parkingArea?.let { bundle.putLong("parkingArea", it.id.toLong()) }
            bundle.putBoolean("allClose", summary.allClose())
            bundle.putBoolean("someClose", summary.someClose())
            bundle.putInt("rssiAvg", summary.rssiAvg())
            bundle.putInt("withinReach", summary.withinReach())
            // Requires at least two beacons within reach and an average above -64. For example, 3
            // and -60 gives true, while 3 and exactly -64 gives false.
            bundle.putBoolean(
                "inArea",
                summary.withinReach() >= 2 && summary.rssiAvg() > -64
            )

            analyticsEvent.fillFromLocation(location)

            pitch?.let { bundle.putInt("pitch", it) }
            roll?.let { bundle.putInt("roll", it) }

            beaconLogs.values.forEach { log ->
                bundle.putInt(
                    "rssi_" + log.address.replace(":", ""),
                    log.rssi
                )
            }

            val list = AnalyticsEvents.toList(analyticsEvent)
            // postValue is used because this runs inside a coroutine and may not be on the main
            // thread.
            scanLogs.postValue(Event(list))

            // Clear list of scan samples
            beaconSamples.clear()
        }
    }

    /**
     * Called each time a BLE scan event is received. If the same beacon is found multiple times at
     * the same location, the event with the highest signal strength is kept.
     *
     * @param scanResult returned device is in range
     * @param location Location at which the beacons were scanned
     */
    fun recordScanResult(
        scanResult: ScanResult?,
        location: CurrentLocation?
    ) {
        // These results are discarded; only the lookup below is used.
        scanResult?.device?.address
        scanResult?.rssi
        val address = scanResult?.device?.address
        if (address != null)
        {
            // Found a beacon specified by this project
            if (beaconAddresses.contains(address)) {
                // Earlier samples of this beacon taken at the same location; samples from other
                // locations are kept separately.
                val existingScans = beaconSamples.filter {
                    it.location?.location == location?.location &&
                            it.address == scanResult?.device?.address
                }
                // The first earlier sample weaker than the new one, if any, is replaced.
                val betterScan = existingScans.find { sample ->
                    sample.rssi!! < scanResult!!.rssi
                }
                if (betterScan != null) {
                    // Replace with stronger signal from this beacon
                    beaconSamples.remove(betterScan)
                }
                // Only add this scan if the beacon is new here or its signal is stronger
                if (existingScans.isEmpty() || betterScan != null) {
                    beaconSamples.add(
                        BeaconSample(
                            address,
                            scanResult!!.rssi,
                            scanResult.timestampNanos,
                            parkingArea,
                            location = location
                        )
                    )
                }
            }
        }
    }
}

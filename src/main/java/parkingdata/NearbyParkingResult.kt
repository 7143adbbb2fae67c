package parkingdata

import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea

/**
 * The parking area closest, on average, to the rider's recent locations: [distance] is that average
 * in metres, [source] names the query that asked.
 */
class NearbyParkingResult(
    val origin: List<CurrentLocation>,
    val parkingArea: ParkingArea?,
    val distance: Double,
    val source: String,
)

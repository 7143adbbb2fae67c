/*
 * Re-delivers or requests a vehicle's last parking photo through the state's fetcher. A cached
 * result that matches the vehicle is re-posted instead of being fetched again.
 */
package app.parking

import androidx.lifecycle.MutableLiveData
import app.viewmodel.Event
import service.ParkingService

class LastParkingPhotoFetch(
    private val source: LastParkingPhotoState,
    private val vehicleId: String
)
{
    suspend fun run()
    {
        val lifecycleDataField = source.fetcher.resultLiveData as MutableLiveData<Event<*>>
        // True only when the current content is a Pair whose first String starts with vehicleId. A
        // null value, content or first falls through to a fetch.
        if (lifecycleDataField.value?.content?.let { value ->
                ((value as Pair<*, *>).first as String?)?.startsWith(vehicleId)
            } == true)
        {
            // Wraps the same content in a new Event; LiveData requires this setter to run on the
            // main thread.
            lifecycleDataField.value?.let { resultEvent ->
                lifecycleDataField.value = Event(resultEvent.content)
            }
        }
        else
        {
            source.fetcher.fetch("VEHICLE_PHOTO$vehicleId") {
                source.getService(ParkingService::class.java)
                    .getLastParkingPhotoObject(vehicleId)
            }
        }
    }
}

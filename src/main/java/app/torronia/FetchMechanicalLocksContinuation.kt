package app.torronia

import app.lockapi.TorroNiaService
import com.miroza.android.torronia.model.TripTorroNia
import com.miroza.android.trip.model.TripEnd

/**
 * Fetches the lock records for the given list through the view model's TorroNiaService.
 */
internal class FetchMechanicalLocksContinuation(
    val viewModel: TripTorroNiaListType,
    val list: ArrayList<TripTorroNia>
) {
    suspend fun run(): Any? {
        val service = viewModel.getService(TorroNiaService::class.java)
        val data = list
        // The whole list is sent wrapped in one TripEnd request.
        return service.fetchMechanicalLocks(TripEnd(data))
    }
}

package app.torronia

import app.lockapi.TorroNiaService
import com.miroza.android.network.model.APIBody
import com.miroza.android.torronia.model.TripTorroNia
import com.miroza.android.trip.model.TripEnd
import retrofit2.Response

/**
 * Fetches the lock records for the given list of trip ids through the view model's
 * TorroNiaService.
 */
internal class FetchMechanicalLocksContinuation(
    val viewModel: TripTorroNiaListType,
    val list: ArrayList<Int>
) {
    suspend fun run(): Response<APIBody<List<TripTorroNia>>> {
        val service = viewModel.getService(TorroNiaService::class.java)
        val data = list
        // The whole list is sent wrapped in one TripEnd request.
        return service.fetchMechanicalLocks(TripEnd(data))
    }
}

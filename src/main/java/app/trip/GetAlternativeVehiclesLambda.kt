/*
 * Suspend function object that asks the view model's AlternativeVehiclesService for the vehicles
 * offered in place of the given trip's vehicle, and returns the raw Retrofit response. The service
 * is fetched from the view model on each invoke.
 */
package app.trip

import api.trip.AlternativeVehiclesService
import app.map.VehiclesViewModel
import com.miroza.android.map.model.Vehicle
import com.miroza.android.network.model.APIBody
import retrofit2.Response
import kotlin.coroutines.Continuation

/**
 * The vehicles offered instead of the one of the trip [tripId], run by the map's
 * [VehiclesViewModel.fetchIfAllowed] through its [AlternativeVehiclesService].
 */
internal class GetAlternativeVehiclesLambda(
    val viewModel: VehiclesViewModel,
    val tripId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Response<APIBody<List<Vehicle>>> {
    override suspend fun invoke(): Response<APIBody<List<Vehicle>>> =
        viewModel.getService(AlternativeVehiclesService::class.java).fetchAlternativeVehicles(tripId)
}

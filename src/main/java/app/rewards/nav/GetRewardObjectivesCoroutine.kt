/*
 * Fetches reward objectives near geoPoint by passing its latitude and then its longitude to the
 * GetRewardObjectivesService the view model supplies.
 */
package app.rewards.nav

import app.rewards.service.GetRewardObjectivesService
import mapgeo.LatLng as GeoPoint

class GetRewardObjectivesCoroutine(
    private val viewModel: RewardObjectiveListType,
    private val geoPoint: GeoPoint
) {

    suspend operator fun invoke() =
        viewModel.getService(GetRewardObjectivesService::class.java)
            .fetch(geoPoint.latitude, geoPoint.longitude)
}

/*
 * Holds a fetched list of reward objectives and offers a suspending call that loads the objectives
 * near a given point.
 */
package app.rewards.nav

import app.payment.ui.FetchViewModel
import com.miroza.android.safetyrewards.model.RewardObjective
import mapgeo.LatLng as GeoPoint

class RewardObjectiveListType : FetchViewModel<List<RewardObjective>>() {

    suspend fun objectives(geoPoint: GeoPoint) = GetRewardObjectivesCoroutine(this, geoPoint)()
}

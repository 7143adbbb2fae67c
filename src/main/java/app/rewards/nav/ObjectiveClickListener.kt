/*
 * Handles a tap on an objective row by navigating from the rewards screen with the objective and
 * its name. It goes to the web objective screen when inAppUrl is set and to the native objective
 * screen otherwise.
 */
package app.rewards.nav

import android.view.View
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds
import com.miroza.android.safetyrewards.model.RewardObjective

class ObjectiveClickListener (
    private val adapter: Any,
    private val item: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = adapter as ObjectivesAdapter
        // Taps are ignored once the adapter has no fragment.
        val f = fragment.fragment ?: return
        val objective = item as RewardObjective

        if (objective.inAppUrl != null) {
            val id = f.findNavController().currentDestination?.id
            // Navigation happens only while the rewards screen is still the current destination,
            // so a repeated tap after leaving it does nothing. A null name becomes an empty title.
            if (ResourceIds.safetyRewardsFragment == id) {
                f.findNavController().navigate(
                    ActionToRewardObjectiveWebFragment(objective, objective.name ?: "")
                )
            }

        } else {
            val id = f.findNavController().currentDestination?.id
            if (ResourceIds.safetyRewardsFragment == id) {
                f.findNavController().navigate(ActionToRewardObjectiveFragment(objective, objective.name ?: ""))
            }
        }
    }
}

/*
 * Describes one navigation action as NavDirections. It holds a reward objective and a title, and
 * when its arguments are read it packs both into a Bundle under fixed keys. The objective is
 * stored as Parcelable or Serializable, depending on what its declared class implements.
 */
package app.rewards.nav

import android.os.Bundle
import android.os.Parcelable

import app.resources.ResourceIds

import com.miroza.android.safetyrewards.model.RewardObjective

import java.io.Serializable

import androidx.navigation.NavDirections

data class ActionToRewardObjectiveFragment(
    val argObjective: RewardObjective,
    val argTitle: String
) : NavDirections {
    override val actionId = ResourceIds.action_safetyRewardsFragment_to_rewardObjectiveFragment

    /**
     * Each read builds a new Bundle. The type check looks at the declared class RewardObjective,
     * not the runtime object, so an unsupported type fails here when arguments are read, not when
     * the object is built.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(RewardObjective::class.java)) {
                bundle.putParcelable("argObjective", argObjective as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(RewardObjective::class.java)) {
                    throw UnsupportedOperationException(
                        RewardObjective::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("argObjective", argObjective as Serializable)
            }
            bundle.putString("argTitle", argTitle)
            return bundle
        }

    override fun toString(): String =
        "ActionSafetyRewardsFragmentToRewardObjectiveFragment(argObjective=$argObjective, argTitle=$argTitle)"
}

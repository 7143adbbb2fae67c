/*
 * Directions object for the web variant of the objective screen, shaped like the non-web one. It
 * carries an objective and a title and writes them into a Bundle on demand, trying Parcelable
 * storage first and falling back to Serializable.
 */
package app.rewards.nav

import android.os.Bundle
import android.os.Parcelable

import app.resources.ResourceIds

import com.miroza.android.safetyrewards.model.RewardObjective

import java.io.Serializable

import androidx.navigation.NavDirections

data class ActionToRewardObjectiveWebFragment(val argObjective: RewardObjective, val argTitle: String) :
    NavDirections {
    override val actionId = ResourceIds.action_safetyRewardsFragment_to_rewardObjectiveWebFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable is tested first, so a class that implements both interfaces is stored as
            // Parcelable. A class that implements neither makes this getter throw
            // UnsupportedOperationException.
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
        "ActionSafetyRewardsFragmentToRewardObjectiveWebFragment(argObjective=$argObjective, argTitle=$argTitle)"
}

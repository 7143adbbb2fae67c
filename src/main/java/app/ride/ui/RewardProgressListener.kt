/*
 * Moves the fragment's points bar along with an integer animation. Once the animated value reaches
 * targetProgress and the total covers the reward cost, the bar and labels are replaced by a
 * clickable redeem button.
 */
package app.ride.ui

import android.animation.ValueAnimator
import android.view.View
import app.ui.actions.DispatchingClickListener
import com.miroza.android.ride.RideReviewFragment
import com.miroza.android.safetyrewards.model.RewardOverview

class RewardProgressListener(
    val fragment: RideReviewFragment,
    val targetProgress: Int,
    val rewardOverview: RewardOverview
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, as ValueAnimator.ofInt does; any other value type
        // throws ClassCastException.
        val progress = animation.animatedValue as Int
        fragment.binding?.currentPointsBar?.progress = progress
        // For example, targetProgress 80 with total 120 and rewardPoints 100 shows the button at
        // 80. With total 90, the bar stops at 80 and no button appears.
        if (progress >= targetProgress) {
            // Once the reward is reached, swap the progress views for the unlocked button.
            if (rewardOverview.total >= rewardOverview.rewardPoints) {
                fragment.binding?.redeemRewardButton?.visibility = View.VISIBLE
                fragment.binding?.currentPointsBar?.visibility = View.INVISIBLE
                fragment.binding?.rewardPointsLabel?.visibility = View.INVISIBLE
                fragment.binding?.noPointsLabel?.visibility = View.INVISIBLE
                fragment.binding?.redeemRewardButton?.setOnClickListener(DispatchingClickListener(fragment, 2))
            }
        }
    }
}

/*
 * Moves the points progress bar along with an integer ValueAnimator. Once the animated value
 * equals the target progress, it switches the card to a claimable-reward view, but only if the
 * overview's reward points do not exceed its total.
 */
package app.rewards.nav

import android.animation.ValueAnimator

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.miroza.android.safetyrewards.SafetyRewardsFragment
import com.miroza.android.safetyrewards.model.RewardOverview

import app.ride.ui.FragmentClickListener2

class RewardProgressListener(
    val fragment: SafetyRewardsFragment,
    val targetProgress: Int,
    val rewardOverview: RewardOverview
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        fragment.binding?.pointsProgressBar?.progress = value

        // For example, with targetProgress 80 each frame sets the bar to the current value. At 80,
        // with rewardPoints 500 and total 600, the claim view appears; with rewardPoints 700 it
        // does not. Because binding access is null-safe, nothing changes once the binding is gone.
        if (targetProgress == value) {
            // show the reward to be claimed
            if (rewardOverview.rewardPoints <= rewardOverview.total) {
                fragment.binding?.apply {
                    rewardToClaimTextView.isVisible = true
                    pointsProgressBar.isInvisible = true
                    pointsRewardTextView.isInvisible = true
                    rightArrowImageView.isInvisible = true
                    motivationOverlayLayout.overlayMotivationLayout.isVisible = false
                    rewardToClaimTextView.setOnClickListener(FragmentClickListener2(fragment, 1))
                }
            }
        }
    }
}

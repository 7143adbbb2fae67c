/*
 * Copies each frame of an integer-valued animation onto the fragment's remaining-minutes progress
 * bar.
 */
package app.subscriptions.ui

import android.animation.ValueAnimator
import com.miroza.android.subscriptions.ActiveSubscriptionFragment

class ActiveSubscriptionAnimatorListener(
    private val fragment: ActiveSubscriptionFragment,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        // Does nothing while the fragment's binding or its bar is null.
        fragment.binding?.remainingMinutesBar?.progress = progress
    }
}

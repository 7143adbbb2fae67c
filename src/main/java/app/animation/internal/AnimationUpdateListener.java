package app.animation.internal;

import android.animation.ValueAnimator;

import app.animation.callback.AnimationCallback;

/**
 * Listener for internal animation updates.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The drawable that is animated.
     */
    public final AnimatedDrawable owner;


    /**
     * Create a new {@link AnimationUpdateListener} instance for the given
     * {@link AnimatedDrawable}.
     *
     * @param owner the animation drawable
     */
    public AnimationUpdateListener(final AnimatedDrawable owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final AnimatedDrawable owner = this.owner;
        // A null mode counts as AUTOMATIC, which, like every mode other than ENABLED, takes the
        // callback branch.
        final AnimationMode mode = owner.animationMode == null ? AnimationMode.AUTOMATIC
                : owner.animationMode;

        // Either redraw, or hand the current value straight to the callback.
        if (mode == AnimationMode.ENABLED) {
            owner.invalidateSelf();
        } else {
            final AnimationCallback callback = owner.callback;

            // With no callback set, an update in a mode other than ENABLED has no effect.
            if (callback != null) {
                callback.setProgress(owner.renderer.getAnimatedValue());
            }
        }
    }
}

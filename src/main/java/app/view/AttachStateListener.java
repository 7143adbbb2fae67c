/*
 * Waits for a view to attach to a window, then adds the OneShotDrawListener to that view's tree
 * observer and unhooks itself.
 */
package app.view;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final OneShotDrawListener drawListener;

    public AttachStateListener(OneShotDrawListener oneShotDrawListener) {
        this.drawListener = oneShotDrawListener;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnDrawListener(this.drawListener);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Detach only unhooks this listener, so a view that detaches before attaching never gets
        // the draw listener through it.
        view.removeOnAttachStateChangeListener(this);
    }
}

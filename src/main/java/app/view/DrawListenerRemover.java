/*
 * Runs on a global layout pass and takes the OneShotDrawListener off the stored view's tree
 * observer, ending its draw callbacks.
 */
package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawListenerRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OneShotDrawListener drawListener;
    public final View view;

    public DrawListenerRemover(OneShotDrawListener oneShotDrawListener, View view) {
        this.drawListener = oneShotDrawListener;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        OneShotDrawListener oneShotDrawListener = this.drawListener;
        View view = this.view;
        // getClass acts as a null check: a null listener throws NullPointerException here, before
        // the observer call.
        oneShotDrawListener.getClass();
        view.getViewTreeObserver().removeOnDrawListener(oneShotDrawListener);
    }
}

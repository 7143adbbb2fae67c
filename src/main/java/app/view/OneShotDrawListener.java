/*
 * Runs a deferred action once, on the first draw of a view: onDraw atomically clears the held
 * view, posts the action to the main thread, and adds a DrawListenerRemover for the next layout
 * pass. AttachStateListener adds it to the observer once the view attaches; the cleared reference
 * makes later draws return at once.
 */
package app.view;

import app.ride.camera.DeferredAction;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class OneShotDrawListener implements ViewTreeObserver.OnDrawListener {
    public final DeferredAction callback;

    @SuppressLint({"ThreadPoolCreation"})
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicReference<View> viewRef;

    public OneShotDrawListener(View view, DeferredAction deferredAction) {
        this.viewRef = new AtomicReference<>(view);
        this.callback = deferredAction;
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        // Only the first draw counts; the listener is removed on the next layout pass.
        View andSet = this.viewRef.getAndSet(null);
        if (andSet == null) {
            return;
        }
        andSet.getViewTreeObserver().addOnGlobalLayoutListener(new DrawListenerRemover(this, andSet));
        // Front-of-queue posting runs the action before other pending main-thread messages.
        this.handler.postAtFrontOfQueue(this.callback);
    }
}

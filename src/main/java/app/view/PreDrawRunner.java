/*
 * Fires once on a view's next pre-draw: it atomically clears the held view, unregisters itself
 * from the observer, and posts two callbacks to a main-looper Handler. The frame callback goes to
 * the front of the queue and the pre-draw callback to the back, so the frame callback runs first
 * even though it is posted second.
 */
package app.view;

import app.ride.camera.PreDrawCallback;
import app.ride.camera.RunnableTask;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class PreDrawRunner implements ViewTreeObserver.OnPreDrawListener {
    public final RunnableTask frameCallback;

    @SuppressLint({"ThreadPoolCreation"})
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PreDrawCallback preDrawCallback;
    public final AtomicReference<View> viewRef;

    public PreDrawRunner(View view, PreDrawCallback preDrawCallback, RunnableTask runnableTask) {
        this.viewRef = new AtomicReference<>(view);
        this.preDrawCallback = preDrawCallback;
        this.frameCallback = runnableTask;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Fires once: the view reference is cleared and the listener unregistered.
        View andSet = this.viewRef.getAndSet(null);
        if (andSet == null) {
            // Returning true on every path lets the pending draw go ahead; later calls just skip
            // the work.
            return true;
        }
        andSet.getViewTreeObserver().removeOnPreDrawListener(this);
        Handler handler = this.handler;
        handler.post(this.preDrawCallback);
        handler.postAtFrontOfQueue(this.frameCallback);
        return true;
    }
}

/*
 * Runs one deferred action chosen by an integer kind: 0 pushes an animated drawable's current
 * value to its callback under the drawable's semaphore and may post a follow-up on the main
 * thread, 1 dispatches a callback holder, 2 refreshes a bottom sheet, 3 collapses a toolbar's
 * expanded action view, and any other kind goes to a carousel layout manager. The target is cast
 * to the type its kind expects, so a target that doesn't match its kind throws ClassCastException
 * when run.
 */
package app.animation.internal;

import app.tasks2.CallbackRunnable;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import app.animation.callback.AnimationCallback;
import app.callbacks.CallbackHolder;
import app.map.LastTripBottomSheet;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.concurrent.Semaphore;

/**
 * Runnable that performs one of several deferred actions on its target, selected by
 * {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the action in run(); kinds 0 to 3 have their own cases and every other value takes
     * the default branch.
     */
    public final int kind;

    /**
     * The object the action is performed on.
     */
    public final Object target;

    public DispatchRunnable(final Object target, final int kind) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
        case 0: {
            // The lock is touched only when a callback exists, so with a null callback this case
            // does nothing.
            AnimatedDrawable ad = (AnimatedDrawable) target;
            final Semaphore lock = ad.lock;
            final AnimationCallback callback = ad.callback;

            if (callback != null) {
                try {
                    lock.acquire();

                    callback.setProgress(ad.renderer.getAnimatedValue());

                    if (AnimatedDrawable.mainHandlerEnabled && ad.notifyOnMain) {
                        // Create the handler and runnable if necessary.
                        if (ad.mainHandler == null) {
                            // The handler and runnable are created lazily on the first dispatch
                            // that needs them and kept on the drawable, so later dispatches post
                            // without allocating.
                            ad.mainHandler = new Handler(Looper.getMainLooper());
                            ad.mainRunnable = new CallbackRunnable(ad, 5);
                        }

                        // Reuse the same runnable instance.
                        ad.mainHandler.post(ad.mainRunnable);
                    }
                } catch (InterruptedException e) {
                    // Interrupted while waiting for the lock; nothing is dispatched.
                } finally {
                    lock.release();
                }
            }

            break;
        }
        case 1: {
            ((CallbackHolder) target).dispatch();
            break;
        }
        case 2: {
            ((LastTripBottomSheet) target).refresh();
            break;
        }
        case 3: {
            Toolbar tb = (Toolbar) target;
            Toolbar.ExpandedActionViewMenuPresenter presenter = tb.mExpandedMenuPresenter;
            MenuItemImpl item;
            // Either a missing presenter or no expanded item leaves the toolbar unchanged.
            if (presenter == null) {
                item = null;
            } else {
                item = presenter.mCurrentExpandedItem;
            }

            if (item != null) {
                item.collapseActionView();
            }
            break;
        }
        default: {

            ((CarouselLayoutManager) target).Z0();
            break;
        }

        }

    }
}

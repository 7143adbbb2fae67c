/*
 * A compass image for a map that turns to the map bearing and hides itself when the bearing lies
 * within one degree of north while trackingNorth is set. updateBearing stores the bearing, then
 * either shows and rotates the view or, once aligned, posts run after 500 ms. run checks alignment
 * again, calls a() on the f_2 held in mapHolder, and starts an animator whose callback hides the
 * view. The animator field is shared: while it is set, updateBearing posts no new run, and
 * cancelAnimation clears it before each visibility change. setEnabled hides the view at once or
 * replays the stored bearing.
 */
package app.compass;

import A1.ComposeNodeUtils;

import app.ride.camera.WorkNameDao;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.f_2;

import y2.LastEndedTripsBinding;
import y2.PropertyAnimator;

public final class CompassView extends ImageView implements Runnable {

    /**
     * Its database field is cast to f_2 and its insertionAdapter to MapView, so both must hold
     * those types or the casts throw ClassCastException.
     */
    public WorkNameDao mapHolder;

    /**
     * While true, each unaligned bearing update calls b() on the f_2. run clears this flag on the
     * MapView's compass y, not necessarily on this view.
     */
    public boolean mapTracking;

    /**
     * Degrees, kept even while the view is disabled so that setEnabled can replay the value.
     */
    public float bearing;

    public PropertyAnimator animator;

    /**
     * When false, isNorthAligned is always false, so the view never hides itself on its own.
     */
    public boolean trackingNorth;

    public final boolean isNorthAligned() {
        // Example: a bearing of 0.5 or -359.5 counts as north, while 2.0 or 358.0 does not.
        return trackingNorth
            && (Math.abs(bearing) >= 359.0 || Math.abs(bearing) <= 1.0);
    }

    public final void cancelAnimation() {
        PropertyAnimator current = animator;
        if (current != null) {
            current.b();
        }
        animator = null;
    }

    public final void updateBearing(double degree) {
        bearing = (float)degree;
        // A disabled view still keeps the new bearing but is otherwise left untouched.
        if (!isEnabled())
            return;
        if (!isNorthAligned()) {
            cancelAnimation();
            setAlpha(1.0f);
            setVisibility(0);
            if (mapTracking) {
                f_2 compassListener = (f_2)mapHolder.database;
                compassListener.b();
            }
            setRotation(bearing);
        } else if (getVisibility() != 4 && animator == null) {
            postDelayed((Runnable)this, 500L);
        }
    }

    public Drawable getCompassImage() {
        return getDrawable();
    }

    @Override
    public final void run() {
        // Checked again because the bearing may have left north during the 500 ms delay, in which
        // case run does nothing.
        if (isNorthAligned()) {
            WorkNameDao holder = mapHolder;
            CompassView compass = ((MapView)holder.insertionAdapter).y;
            if (compass != null) {
                compass.mapTracking = false;
            }
            ((f_2) holder.database).a();
            cancelAnimation();
            // 2 is View.LAYER_TYPE_HARDWARE. The callback below restores 0 (LAYER_TYPE_NONE) and
            // sets the view INVISIBLE.
            setLayerType(2, null);
            PropertyAnimator fadeOut = LastEndedTripsBinding.a(this);
            fadeOut.a(0.0f);
            fadeOut.c(500L);
            // Storing it stops updateBearing from posting run again and lets cancelAnimation reach
            // it later.
            animator = fadeOut;
            fadeOut.d(new ComposeNodeUtils(26) {
                @Override
                public final void a() {
                    CompassView view = CompassView.this;
                    view.setLayerType(0, null);
                    view.setVisibility(4);
                    view.cancelAnimation();
                }
            });
        }
    }

    public void setCompassImage(Drawable icon) {
        setImageDrawable(icon);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled view, or one already facing north, is hidden at once with alpha 0 instead of
        // being animated.
        if (!enabled || isNorthAligned()) {
            cancelAnimation();
            setAlpha(0.0f);
            setVisibility(4);
        } else {
            cancelAnimation();
            setAlpha(1.0f);
            setVisibility(0);
            // Now that isEnabled() is true, replaying the stored bearing either rotates the view
            // or schedules its hiding.
            updateBearing(bearing);
        }
    }

    public CompassView(Context context) {
        super(context);
    }
}

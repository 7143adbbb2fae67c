/*
 * Stores a kind, an owner and a payload at construction and acts on them when run. It casts both
 * to the types that kind expects, so a mismatched owner or payload throws ClassCastException at
 * the cast.
 */
package app.telemetry;

import work.Logger2;

import workmodel.WorkSpec;

import android.util.Log;

import com.mapbox.android.telemetry.r_2;

import java.util.List;

/**
 * Kind 0 hands a delayed work spec to the tracker's scheduler; any other kind
 * sends a list of telemetry events.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DispatchTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                Logger2.get();
                int i2 = DelayedWorkTracker.INITIAL_STATE;
                ((DelayedWorkTracker) obj2).scheduler.schedule((WorkSpec) obj);
                return;
            default:
                // Only this branch catches failures. Any Throwable from sending, including a bad
                // cast, is logged under the MapboxTelemetry tag and run returns normally, while
                // case 0 lets errors propagate.
                try {
                    ((r_2) obj2).j((List) obj, true);
                    return;
                } catch (Throwable th) {
                    Log.e("MapboxTelemetry", th.toString());
                    return;
                }
        }
    }
}

/*
 * Defers one of several unrelated actions: the constructor stores a target object and a selector,
 * and run casts the target to the type that selector expects and performs only that action. The
 * selector and the target's runtime type must agree, otherwise the cast in run throws
 * ClassCastException. Cases 0 to 10 each name their own target type, and every other selector
 * falls to the Tracker case.
 */
package app.ride.camera;

import actions.Action0;
import alarm.AlarmScheduler;
import future.Futures;
import hint.Toggles;
import hint.Tracker;
import app.ui.lambdas2.InvokableAction;
import perfmodel.PerfEvent;
import perfmodel.PerfSessionInfo;
import recorder.Recorder;
import renderer.ClusterRenderer;

import android.os.Bundle;

import com.miroza.android.LoggedOutFragment;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferredAction implements Runnable {
    /**
     * Target of the deferred action; its real type depends on switching_field.
     */
    public final Object dialogFragment;
    /**
     * Selector for run: 0 to 10 pick a case, and any other value reaches the default, which treats
     * the target as a Tracker.
     */
    public final int switching_field;

    /**
     * Fixes the selector to 1, so the holder is always handled by the ImageHolder case; the int
     * argument is ignored.
     */
    public DeferredAction(ImageHolder imageHolder, int i) {
        this.switching_field = 1;
        this.dialogFragment = imageHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                ((androidx.camera.core.f_2) this.dialogFragment).e();
                break;
            case 1:
                ImageHolder imageHolder = (ImageHolder) this.dialogFragment;
                // Only the first non-null of primary and secondary is touched; when both are null
                // the case does nothing.
                if (imageHolder.getPrimary() != null) {
                    imageHolder.getPrimary().getClass();
                    break;
                } else if (imageHolder.getSecondary() != null) {
                    imageHolder.getSecondary().getClass();
                    break;
                }
                break;
            case 2:
                ((AtomicBoolean) this.dialogFragment).set(true);
                break;
            case 3:
                ((Futures.Resolver) this.dialogFragment).set(null);
                break;
            case 4:
                Bundle bundle = LoggedOutFragment.noProfileArgs;
                LoggedOutFragment loggedOutFragment = (LoggedOutFragment) this.dialogFragment;
                loggedOutFragment.redirectToLogin();
                break;
            case 5:
                AlarmScheduler.runScheduled((AlarmScheduler) this.dialogFragment);
                break;
            case 6:
                ((Action0) this.dialogFragment).invoke();
                break;
            case 7:
                ((ClusterRenderer.RenderHandler) this.dialogFragment).sendEmptyMessage(1);
                break;
            case 8:
                ((InvokableAction) this.dialogFragment).invoke();
                break;
            case 9:
                Recorder recorder = (Recorder) this.dialogFragment;
                // The stop flag is set even when the recorder is idle; stopping the device and
                // calling finish happen only while running is true.
                recorder.stopRequested = true;
                if (recorder.running) {
                    recorder.device.stop();
                    recorder.finish();
                    break;
                }
                break;
            case 10:
                AppStartTrace appStartTrace = (AppStartTrace) this.dialogFragment;
                // The block runs only while C is null and assigns C first, so a second run of this
                // case adds no further subtraces.
                if (appStartTrace.C == null) {
                    appStartTrace.C = new Timer();
                    // Every subtrace is built and added to d before d is passed to e, so all of
                    // them are reported together in one event.
                    PerfEvent.PerfEventBuilder builder = PerfEvent.newBuilder();
                    builder.setName("_experiment_onDrawFoQ");
                    builder.setClientStartTimeUs(appStartTrace.c().a);
                    builder.setDurationUs(appStartTrace.c().c(appStartTrace.C));
                    PerfEvent perfEvent = builder.build();
                    PerfEvent.PerfEventBuilder perfEventBuilder = appStartTrace.d;
                    perfEventBuilder.addSubtrace(perfEvent);
                    // The class-load subtrace is added only when t is non-null.
                    if (appStartTrace.t != null) {
                        PerfEvent.PerfEventBuilder classLoadBuilder = PerfEvent.newBuilder();
                        classLoadBuilder.setName("_experiment_procStart_to_classLoad");
                        classLoadBuilder.setClientStartTimeUs(appStartTrace.c().a);
                        classLoadBuilder.setDurationUs(appStartTrace.c().c(appStartTrace.a()));
                        perfEventBuilder.addSubtrace(classLoadBuilder.build());
                    }
                    // The attribute is stored as the string "true" or "false", taken from H.
                    String str = appStartTrace.H ? "true" : "false";
                    // copyOnWrite comes before each direct write to perfEventBuilder.instance, the
                    // order protobuf-lite builders need before their instance is touched.
                    perfEventBuilder.copyOnWrite();
                    PerfEvent.getMutableCustomAttributes(perfEventBuilder.instance).put("systemDeterminedForeground", str);
                    perfEventBuilder.setCounter(appStartTrace.F, "onDrawCount");
                    PerfSessionInfo sessionInfo = appStartTrace.D.b();
                    perfEventBuilder.copyOnWrite();
                    PerfEvent.addPerfSession(perfEventBuilder.instance, sessionInfo);
                    appStartTrace.e(perfEventBuilder);
                    break;
                }
                break;
            default:
                // Copies the tracker's single enabled flag onto both toggles, so primary and
                // secondary always end in the same state.
                Tracker tracker = (Tracker) this.dialogFragment;
                Toggles toggles = tracker.toggles;
                boolean enabled = tracker.enabled;
                toggles.primary.setEnabled(enabled);
                toggles.secondary.setEnabled(enabled);
                break;
        }
    }

    /**
     * General constructor: i chooses the case in run, and obj must be of the type that case casts
     * to.
     */
    public DeferredAction(Object obj, int i) {
        this.switching_field = i;
        this.dialogFragment = obj;
    }
}

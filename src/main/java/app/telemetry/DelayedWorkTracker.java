/*
 * Holds a scheduler, a CallbackAdapter, a RealmCloser and an initially empty HashMap. DispatchTask
 * kind-0 tasks hand a WorkSpec to this scheduler.
 */
package app.telemetry;

import app.camera.quirks.CallbackAdapter;

import app.session2.RealmCloser;

import work.Logger2;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int INITIAL_STATE = 0;
    public final CallbackAdapter clock;
    public final RealmCloser dispatcher;
    public final HashMap pending;
    public final Scheduler scheduler;

    static {
        // Runs once, when the class is first loaded.
        Logger2.tag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(Scheduler scheduler, CallbackAdapter callbackAdapter, RealmCloser realmCloser) {
        this.scheduler = scheduler;
        this.clock = callbackAdapter;
        this.dispatcher = realmCloser;
        this.pending = new HashMap();
    }
}

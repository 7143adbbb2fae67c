/*
 * Runs one measurement task chosen by an integer kind, using two untyped payloads. The tasks are
 * per-app work for a request, queuing new triggers, storing a conditional property built from a
 * Bundle, reporting an app launch to a service, or finishing a job. Each branch casts the payloads
 * to the types it needs, so a kind paired with the wrong payloads fails with ClassCastException.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.common.internal.m_2;
import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzov;
import com.google.android.gms.measurement.internal.zzqb;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;

public final class TaskDispatcher implements Runnable {
    /**
     * Picks the branch in run: 0 to 3 each have their own, and every other value takes the default
     * branch.
     */
    public final int kind;
    /**
     * First payload, cast per kind: a request for 0 and 3, an EventManager for 1, a Bundle for 2,
     * a JobServiceHolder otherwise.
     */
    public final Object first;
    /**
     * Second payload, cast per kind: a ClientWrapper for 0, a trigger list for 1, an EventManager
     * for 2, an AppLaunchHandler for 3, JobParameters otherwise.
     */
    public final Object second;

    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ClientWrapper wrapper = (ClientWrapper) this.second;
                // The thread checks on the wrapper's measurement and its scheduler, then the init
                // check, all run before the request is read; prepareForApp must come before
                // runForApp.
                wrapper.measurement.verifyThread();
                MeasurementImpl measurement = wrapper.measurement;
                measurement.scheduler().verifyThread();
                measurement.verifyInitialized();
                zzr request = (zzr) this.first;
                m_2.e(request.a);
                measurement.prepareForApp(request);
                measurement.runForApp(request);
                return;
            }
            case 1: {
                EventManager manager = (EventManager) this.first;
                manager.verifyThread();
                // Below API level 30 the triggers are ignored and nothing is flushed.
                if (Build.VERSION.SDK_INT >= 30) {
                    TriggerStore triggerStore = ((MeasurementContext) manager.context).triggerStore;
                    MeasurementContext.ensureInitialized(triggerStore);
                    // Maps trigger id to its last recorded timestamp; for example, with id 7
                    // stored at 500, a trigger 7 at 400 is skipped and one at 600 is queued.
                    SparseArray array = triggerStore.triggerTimestamps();
                    for (zzov trigger : (List<zzov>) this.second) {
                        int id = trigger.c;
                        // skip triggers already recorded at the same or a later time
                        if (array.contains(id) && (Long) array.get(id) >= trigger.b) {
                            continue;
                        }
                        manager.pendingTriggers().add(trigger);
                    }
                    // Flush runs once after the whole list is scanned, even when no trigger was
                    // queued.
                    manager.flushTriggers();
                }
                return;
            }
            case 2: {
                EventManager manager = (EventManager) this.second;
                manager.verifyThread();
                manager.verifyInitialized();
                Bundle bundle = (Bundle) this.first;
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                m_2.e(name);
                m_2.e(origin);
                m_2.h(bundle.get("value"));
                MeasurementContext context = (MeasurementContext) manager.context;
                // With measurement disabled only a debug line is logged and no property is stored.
                if (!context.isMeasurementEnabled()) {
                    DiagnosticLogger logger = context.logger;
                    MeasurementContext.ensureAvailable(logger);
                    logger.debugLog.log("Conditional property not set since app measurement is disabled");
                } else {
                    // Missing long keys such as triggered_timestamp read as 0, per Bundle
                    // defaults.
                    zzqb property = new zzqb(bundle.getLong("triggered_timestamp"), bundle.get("value"), name, origin);
                    zzbh triggeredEvent;
                    zzbh timedOutEvent;
                    zzbh expiredEvent;
                    // The three events are built in order triggered, timed out, expired; if any
                    // build throws IllegalArgumentException, none of them is used.
                    try {
                        EventBuilder eventBuilder = context.eventBuilder;
                        MeasurementContext.ensureInitialized(eventBuilder);
                        bundle.getString("app_id");
                        triggeredEvent = eventBuilder.buildEvent(bundle.getString("triggered_event_name"),
                                bundle.getBundle("triggered_event_params"), origin, 0L, true);
                        MeasurementContext.ensureInitialized(eventBuilder);
                        bundle.getString("app_id");
                        timedOutEvent = eventBuilder.buildEvent(bundle.getString("timed_out_event_name"),
                                bundle.getBundle("timed_out_event_params"), origin, 0L, true);
                        bundle.getString("app_id");
                        expiredEvent = eventBuilder.buildEvent(bundle.getString("expired_event_name"),
                                bundle.getBundle("expired_event_params"), origin, 0L, true);
                    } catch (IllegalArgumentException e) {
                        // invalid event data: the property is dropped
                        return;
                    }
                    // Strings absent from the Bundle come in as null and absent longs as 0.
                    zzai conditionalProperty = new zzai(bundle.getString("app_id"), origin, property,
                            bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"),
                            timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent,
                            bundle.getLong("time_to_live"), expiredEvent);
                    context.propertyClient().setConditionalProperty(conditionalProperty);
                }
                return;
            }
            case 3: {
                AppLaunchHandler handler = (AppLaunchHandler) this.second;
                MeasurementService service = handler.service;
                MeasurementContext context = (MeasurementContext) handler.context;
                // Without a bound service the launch is dropped after an error log; nothing is
                // queued for later.
                if (service == null) {
                    DiagnosticLogger logger = context.logger;
                    MeasurementContext.ensureAvailable(logger);
                    logger.errorLog.log("Discarding data. Failed to send app launch");
                } else {
                    try {
                        zzr request = (zzr) this.first;
                        Config config = context.config;
                        Flag flag = Flags.appLaunchFlag;
                        // When the app launch flag is on, pending data for the request goes out
                        // before the launch notice.
                        if (config.isFlagEnabled(null, flag)) {
                            handler.sendPending(service, null, request);
                        }
                        service.notifyAppLaunch(request);
                        // After the service accepts the launch it is recorded locally, then
                        // pending data is sent and the handler is told that data went out.
                        context.launchRecorder().record();
                        context.config.isFlagEnabled(null, flag);
                        handler.sendPending(service, null, request);
                        handler.onDataSent();
                    } catch (RemoteException e) {
                        DiagnosticLogger logger = context.logger;
                        MeasurementContext.ensureAvailable(logger);
                        logger.errorLog.logValue(e, "Failed to send app launch to the service");
                    }
                }
                return;
            }
            default: {
                // Logs, then asks the held service to finish the job with the given parameters.
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobCallback) ((JobServiceHolder) this.first).service).finishJob((JobParameters) this.second);
                return;
            }
        }
    }

    /**
     * Same fields in a different argument order, typing first as a Parcelable such as the Bundle
     * that kind 2 expects.
     */
    public TaskDispatcher(Object second, Parcelable parcelable, int kind) {
        this.kind = kind;
        this.first = parcelable;
        this.second = second;
    }
}

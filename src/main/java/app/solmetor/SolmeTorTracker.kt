/*
 * Decides whether a work spec's constraints hold by asking a list of constraint controllers, each
 * built from the shared Trackers. allConstraintsMet gives a one-off answer from the current state.
 * track gives a flow that follows the state over time. Both use the same controller list, which is
 * built once when the tracker is created.
 */
package app.solmetor

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.work.Logger
import app.solmetor.controllers.BatteryChargingController
import app.solmetor.controllers.BatteryNotLowController
import app.solmetor.controllers.ConnectivityConstraintController
import app.solmetor.controllers.ConstraintController
import app.solmetor.controllers.NetworkNotRoamingController
import app.solmetor.controllers.NetworkUnmeteredController
import app.solmetor.controllers.StorageLowController
import app.solmetor.controllers.StorageNotLowController
import app.solmetor.trackers.Trackers
import app.workmodel.WorkSpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** Monitors system state to determine if work is constrained or unconstrained. */
internal class SolmeTorTracker(trackers: Trackers) {

    /**
     * Order matters for track: combine keeps this order, so when several controllers report a
     * constrained state, the one listed earlier is the one reported.
     */
    private val controllers: List<ConstraintController<*>> = listOf(
        ConnectivityConstraintController(trackers.networkState),
        BatteryNotLowController(trackers.batteryNotLow),
        StorageLowController(trackers.storageLow),
        StorageNotLowController(trackers.constraintsState),
        NetworkNotRoamingController(trackers.constraintsState),
        BatteryChargingController(trackers.constraintsState),
        NetworkUnmeteredController(trackers.constraintsState),
        // Build.VERSION Api 28+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, a metered-network controller is added that uses the system
            // ConnectivityManager. Below that the entry is null and filterNotNull drops it, so the
            // list holds seven or eight controllers.
            val cm = trackers.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            NetworkMeteredController(cm)
        } else {
            null
        }
    ).filterNotNull()

    /**
     * Determines if all constraints are met given a [workSpec].
     */
    fun allConstraintsMet(workSpec: WorkSpec): Boolean {
        // Every controller is asked, not only those whose constraint the spec sets. The result is
        // true only when none reports the spec as constrained.
        val constrained = controllers.filter { it.isConstrained(workSpec) }
        if (constrained.isNotEmpty()) {
            // The list of constraining controllers is built but not logged
            Logger.get()
            constrained.joinToString(separator = ", ") { it.javaClass.simpleName }
        }
        return constrained.isEmpty()
    }

    /**
     * Track constraints for a [spec].
     */
    fun track(spec: WorkSpec): Flow<ConstraintState> {
        // Only controllers whose constraint the spec has are combined. combine emits only after
        // every one of their flows has emitted at least once.
        return combine(
            controllers.filter { it.hasConstraint(spec) }
                .map { it.track(spec.constraints) }
        ) {
            // Given states [Unconstrained, X, Y], this emits X. It emits Unconstrained only when
            // all states are Unconstrained. distinctUntilChanged then drops repeats, so collectors
            // see only changes.
            it.firstOrNull { it != ConstraintState.Unconstrained }
                ?: ConstraintState.Unconstrained
        }.distinctUntilChanged()
    }
}

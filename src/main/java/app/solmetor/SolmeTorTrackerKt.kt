/*
 * Collects a spec's constraint flow in a new scope on the given dispatcher and passes each
 * distinct state to the listener. The scope is tied to no lifecycle, so collection runs until the
 * returned Job is cancelled or the flow completes.
 */
package app.solmetor

import app.work.Logger
import app.workmodel.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal fun SolmeTorTracker.listenForConstraints(
    workSpec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: SolmeTorListener
): Job = CoroutineScope(dispatcher).launch {
    track(workSpec).collect { constraintState ->
        listener.onConstraintsStateChanged(workSpec, constraintState)
    }
}

private val TAG = Logger.tagWithPrefix("SolmeTorTracker")

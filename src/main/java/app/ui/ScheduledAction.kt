/*
 * Runs one of three deferred actions chosen by kind, casting target and argument to the types that
 * action needs. Kind 0 installs a new capture-options completion on a controller and, if the
 * controller is active, starts the update at once. Kind 1 marks a fragment transition complete and
 * logs it. Any other kind builds a trace metric and records it on the app start trace.
 */
package app.ui

import app.ride.ui.MultiCallback
import app.runtime.CameraControlErrors
import android.util.Log
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import camera.CameraControlSession
import chaining.ChainedFuture
import com.google.firebase.perf.metrics.AppStartTrace
import futures.FutureAdapter
import perf.ProcessState
import perf.TraceRecord

class ScheduledAction(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val completion = argument as FutureAdapter.Completion<Void>
                val controller = target as CaptureOptionsControl
                // The flag is set first and cleared only once the update starts, so it stays true
                // while the controller is inactive.
                controller.hasPendingUpdate = true
                // An update still waiting is superseded by the new one
                val previous = controller.pendingCompletion
                if (previous != null) {
                    // Failing the earlier completion first means only one caller waits at a time;
                    // a superseded caller gets an OperationException instead of waiting forever.
                    previous.fail(CameraControlErrors.OperationException("Camera2CameraControl was updated with new options."))
                    controller.pendingCompletion = null
                }
                controller.pendingCompletion = completion
                if (controller.isActive) {
                    val session: CameraControlSession = controller.cameraControl
                    // ControlTask runs on the controller's executor once the session future
                    // completes.
                    ChainedFuture.from(FutureAdapter.future(MultiCallback(session, 6)))
                        .addListener(ControlTask(controller, 0), controller.executor)
                    controller.hasPendingUpdate = false
                }
            }
            1 -> {
                val transitionInfo = target as DefaultSpecialEffectsController.TransitionInfo
                val operation = argument as SpecialEffectsController.Operation
                transitionInfo.completeSpecialEffect()
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
            }
            else -> {
                val trace = target as AppStartTrace
                // The record is built when the action runs, so the metric reflects the builder's
                // state at that moment, not when the action was scheduled.
                val metric = (argument as TraceRecord.RecordBuilder).build()
                trace.b.c(metric, ProcessState.FOREGROUND_BACKGROUND)
            }
        }
    }
}

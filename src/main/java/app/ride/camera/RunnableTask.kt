/*
 * Runs one of several unrelated jobs, chosen by kind, against a target whose type depends on that
 * kind. Each branch casts target to the type it needs, so a mismatched pair throws
 * ClassCastException when run is called. Most branches act directly: they flip a flag, finish a
 * request, cancel a future, invoke a lambda or record a trace. The reopen branch instead hands
 * DeferredTask(task, 8) to an executor, and the camera-view branch posts DeferredTask(cameraView,
 * 11) to the view once layout is done.
 */
package app.ride.camera

import app.camera2.CameraController.CameraHolder
import app.camera2.CameraController.CameraState
import app.camera2.CameraController.StateCallback.ReopenTask
import app.camera2.compat.CameraManagerAccess.CameraAccessHolder
import app.imaging.DeferredTask
import app.layout.constrainToParent
import app.nav.DimensionUtils
import app.stripe.DimenRes
import app.ui.resources.ResourceUtils
import com.miroza.android.ride.EndRideWithPictureFragment
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.TraceMetric
import com.stripe.android.camera.scanui.CameraView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import android.graphics.Bitmap
import android.util.Size
import java.util.concurrent.ScheduledFuture

class RunnableTask(val target: Any, val kind: Int) : Runnable {

    /**
     * Builds a kind-1 task around the provider.
     */
    constructor(provider: CameraProvider, bitmap: Bitmap) : this(provider, 1)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            1 -> {
                (target as CameraProvider).let { provider ->
                    // Only the first available target is queried.
                    if (provider.primaryTarget() != null) {
                        provider.primaryTarget()
                    } else if (provider.secondaryTarget() != null) {
                        provider.secondaryTarget()
                    }
                }
            }
            // Opening is tried only while the camera is still PENDING_OPEN at run time, so a run
            // that arrives after the state has moved on does nothing.
            2 -> (target as CameraHolder).outer.let { camera2 ->
                if (camera2.state == CameraState.PENDING_OPEN) {
                    camera2.tryOpenCamera(false)
                }
            }

            0 -> (target as TaskHolder).captureStage.let { stage ->
                val request = stage.currentRequest
                // A null request means nothing is in flight, and the run is then a no-op.
                if (request != null) {
                    request.callback.onFinished()
                }
            }

            3 -> {
                (target as EndRideWithPictureFragment).delayElapsed = true
            }

            8 -> (target as ReopenTask).let { task ->
                if (!task.triggered.getAndSet(true)) {
                    // The reopen is moved onto the executor of task.outer.outer as a kind-8
                    // DeferredTask instead of running inline on the current thread.
                    task.outer.outer.executor.execute(DeferredTask(task, 8))
                }
            }

            9 -> (target as CameraView).let { cameraView ->
                cameraView.previewFrame.layoutParams =
                    ConstraintLayout.LayoutParams(
                            ConstraintSet.MATCH_CONSTRAINT_SPREAD, ConstraintSet.MATCH_CONSTRAINT_SPREAD)
                cameraView.previewFrame.constrainToParent(cameraView)

                // Width and height are read when run executes, so a view not yet measured yields 0
                // on both sides and therefore a margin of 0.
                val previewSize = Size(cameraView.width, cameraView.height)

                // The viewfinder margin is a fraction of the shorter side of the view.
                (Math.min(previewSize.width, previewSize.height).toFloat()).let { min ->
                    ResourceUtils.getFloatResource(cameraView.context, DimenRes.stripeViewFinderMargin).let { fraction ->
                        DimensionUtils.roundToInt(fraction * min).let { margin ->
                            if (cameraView.viewFinderType == CameraView.ViewFinderType.Fill) {
                                // In Fill mode the window and border views stretch to the parent
                                // with no inset, and the computed margin goes unused.
                                listOf(
                                    cameraView.viewFinderWindowView,
                                    cameraView.viewFinderBorderView)
                                    .forEach { view ->
                                        view.layoutParams = ConstraintLayout.LayoutParams(
                                                ConstraintSet.MATCH_CONSTRAINT_SPREAD,
                                                ConstraintSet.MATCH_CONSTRAINT_SPREAD)
                                        view.constrainToParent(cameraView)
                                    }
                            } else {
                                listOf(
                                    cameraView.viewFinderWindowView,
                                    cameraView.viewFinderBorderView)
                                    .forEach { view ->
                                        // Anchor the view finder to all sides of the parent,
                                        // inset by the margin.
                                        view.layoutParams = ConstraintLayout.LayoutParams(
                                                ConstraintSet.MATCH_CONSTRAINT_SPREAD,
                                                ConstraintSet.MATCH_CONSTRAINT_SPREAD)
                                            .apply {
                                                // Example: a 1080x1920 view with a margin fraction
                                                // of 0.05 gives min 1080 and margin 54 on each of
                                                // the four sides.
                                                topMargin = margin
                                                bottomMargin = margin
                                                marginStart = margin
                                                marginEnd = margin
                                            }
                                        view.constrainToParent(cameraView)

                                        // Align the viewfinder relatively with the viewfinder
                                        // alignment specified within the resources of this view.
                                        ConstraintSet()
                                            .apply {
                                                // The clone is taken after the new layout params are
                                                // set, so those margins stay in the set and applyTo
                                                // changes only bias and ratio.
                                                clone(cameraView)
                                                setVerticalBias(
                                                    view.id,
                                                    ResourceUtils.getFloatResource(
                                                        cameraView.context,
                                                        DimenRes.stripeViewFinderVerticalBias))
                                                setHorizontalBias(
                                                    view.id,
                                                    ResourceUtils.getFloatResource(
                                                        cameraView.context,
                                                        DimenRes.stripeViewFinderHorizontalBias))
                                                // The aspect ratio comes from the viewfinder type
                                                // and limits the window inside the inset area; the
                                                // biases then place it there.
                                                setDimensionRatio(view.id, cameraView.viewFinderType.aspectRatio)
                                            }
                                            .applyTo(cameraView)
                                    }
                            }
                            // View.post queues the follow-up on the view's message queue, so it
                            // runs after this layout pass returns, not inside it.
                            cameraView.post(DeferredTask(cameraView, 11))
                        }
                    }
                }
            }

            // Passing true lets the cancel interrupt the task if it is already running.
            4 -> (target as ScheduledFuture<*>).cancel(true)

            // Kinds 5 and 6 are handled the same way: target is called as a no-argument function
            // and its result is dropped.
            5 -> (target as () -> Any?)()
            6 -> (target as () -> Any?)()

            7 -> (target as AppStartTrace).let { trace ->
                if (null == trace.preDrawPostAtFrontOfQueueTime) {
                    trace.preDrawPostAtFrontOfQueueTime = Timer()
                    // The metric starts at the start timer's microseconds and lasts until the
                    // stamp just taken, for example a start of 1000 µs and a stamp 250 µs later
                    // record a 250 µs duration.
                    TraceMetric
                        .newBuilder()
                        .setName("_experiment_preDrawFoQ")
                        .setClientStartTimeUs(trace.startTimerCompat.micros)
                        .setDurationUs(trace.startTimerCompat.getDurationMicros(trace.preDrawPostAtFrontOfQueueTime))
                        .build()
                        .let { traceMetric ->
                            trace
                                .experimentTtid
                                .let { experimentTtid ->
                                    experimentTtid.addSubtraces(traceMetric)
                                    // The metric is added as a subtrace of experimentTtid first,
                                    // and the trace is recorded after that.
                                    trace.recordExperimentTrace(experimentTtid)
                                }
                        }
                }
            }
            else -> (target as CameraAccessHolder).callback.onCameraAccessPrioritiesChanged()
        }
    }
}

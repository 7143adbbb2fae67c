/*
 * Runs one deferred action chosen by type, with target and payload cast to the classes that action
 * needs. The actions are: adding a provider's value to a result list, converting a postview packet
 * to a bitmap, enqueueing onto a queue, applying a video source state change, running a serial
 * task and then scheduling the next, queuing a timing metric, or reporting a closed capture
 * session. No branch checks its casts, so type must match the objects passed in.
 */
package app.camera

import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import app.util.check.Checks
import com.google.firebase.perf.util.Timer
import core.CameraLog
import executors.CameraExecutors
import inject.InstanceSource
import perf.MetricCollector
import processing.PostviewProcessor
import serial.SerialQueue
import session.SessionStateCallbacks
import video.VideoRecorder
import video.VideoSource

class DispatchRunnable(
    val type: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {

    override fun run() {
        if (type == 0) {
            val set = target as AssetResultList
            val provider = payload as InstanceSource

            synchronized(set) {
                // Until values exists, the provider is parked rather than queried. Holding the
                // set's lock keeps this null check and the add together.
                if (set.values == null) {
                    set.pendingProviders.add(provider)
                } else {
                    set.values!!.add(provider.get())
                }
            }
        } else if (type == 1) {
            val processor = target as PostviewProcessor
            val format = processor.config.outputFormat
            // 35 = YUV_420_888, 256 = JPEG
            val supported = format == 35 || format == 256

            Checks.requireTrue("Postview only support YUV and JPEG output formats. Output format: $format", supported)
            val input = payload as PostviewProcessor.InputPacket
            val callbacks = input.requestCallbacks()

            try {
                val packet = processor.inputConverter.apply(input)
                val bitmap = processor.bitmapConverter.apply(packet) as Bitmap
                // Conversion runs on the current thread, but the bitmap reaches the callbacks on
                // the main thread.
                CameraExecutors.mainThreadExecutor().execute(PostviewRunnable(1, callbacks, bitmap))
            } catch (e1: Exception) {
                // On failure, the image is closed here because no bitmap will be delivered. The
                // error is logged, not rethrown.
                input.image().close()
                CameraLog.error("ProcessingNode", "process postview input packet failed.", e1)
            }
        } else if (type == 2) {
            val queue = target as androidx.lifecycle.l_2
            val runnable = payload as Runnable

            // If the queue is full, the runnable is not dropped silently; the call throws instead.
            if (!queue.d.offer(runnable)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }

            queue.a()
        } else if (type == 3) {
            val recorder = target as VideoRecorder
            val previous = recorder.sourceState
            val state = payload as VideoSource.State
            // The new state is written before the comparison, so a repeated state is still stored
            // and logged.
            recorder.sourceState = state

            if (previous != state) {
                state.toString()
                CameraLog.debug("Recorder")

                if (state == VideoSource.State.INACTIVE) {
                    // Cleanup happens only when no recording is active. Any pending retry is
                    // cancelled once and cleared, then the recorder is reset.
                    if (recorder.activeRecording == null) {
                        val retryTask = recorder.retryTask
                        if (retryTask != null) {
                            if (!retryTask.cancelled) {
                                retryTask.cancelled = true
                                val future = retryTask.future
                                if (future != null) {
                                    future.cancel(false)
                                    retryTask.future = null
                                }
                            }
                            recorder.retryTask = null
                        }
                        recorder.resetState()
                    }
                } else if (state == VideoSource.State.ACTIVE_NON_STREAMING) {
                    val f = recorder.nonStreamingTimeout
                    // The encoder source is stopped only if this call actually cancelled the
                    // timeout. A timeout that already ran makes cancel return false, so nothing
                    // happens.
                    if (f != null && f.cancel(false)) {
                        val encoder = recorder.videoEncoder
                        if (encoder != null) {
                            VideoRecorder.stopEncoderSource(encoder)
                        }
                    }
                }
            } else {
                state.toString()
                CameraLog.debug("Recorder")
            }
        } else if (type == 4) {
            val runnable = payload as Runnable
            val task = target as SerialQueue.Task

            try {
                runnable.run()
            } finally {
                // finally schedules the next task even when the runnable throws, so one failure
                // does not stall the queue.
                task.scheduleNext()
            }
        } else if (type == 5) {
            val collector = target as MetricCollector
            val metric = collector.collect(payload as Timer)

            if (metric != null) {
                // A null result from collect is skipped, so only real metrics are queued.
                collector.queue.add(metric)
            }
        } else {
            val adapter = target as SessionStateCallbacks.Adapter
            // Every type outside 0 to 5 lands here and forwards the closed session to the
            // adapter's callback.
            adapter.callback.onClosed(payload as CameraCaptureSession)
        }
    }
}

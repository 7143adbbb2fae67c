/*
 * Runs one of several unrelated deferred actions on a single target object, with the integer type
 * choosing the branch, so one Runnable class can be posted to handlers or executors for many
 * callers. Each branch casts target to the class its code expects, so a target and type that do
 * not match throw ClassCastException when run. No state is kept between runs, and any type outside
 * 0 to 10 falls to the usage-counter branch.
 */
package app.tasks2

import app.camera2.SurfaceRegistry
import app.drawable.FrameDrawable
import app.futures.FutureCompleter
import app.handlers.IndexedRunnable
import app.messaging.PrefsQueue
import app.profiling.InlineExecutor
import app.render.RenderLoop
import app.runtime.Trace2
import app.scancamera.LegacyCameraSource
import app.timing.FrameScheduler
import app.video.UsageControl
import app.work.PendingTask
import com.miroza.android.ThankYouFragment
import com.miroza.android.valralix.ValraLixFragment
import android.content.Context
import android.graphics.drawable.Drawable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Nothing checks that target and type agree when the object is built; a wrong pairing only fails
 * later, inside run.
 */
class CallbackRunnable(val target:Any, val type:Int) : Runnable{
    override fun run() {
        when(type){
            0 -> (target as FutureCompleter.PendingFuture).cancel(true)
            1 -> (target as PendingTask).finish(true)
            2 -> (target as ThankYouFragment).navigateAfterThankYou()
            3 -> {
                val renderLoop = (target as RenderLoop)
                // A loop that has already been released is not restarted, so a post that arrives
                // after release does nothing.
                if (!renderLoop.isReleased) {
                    renderLoop.start()
                }
            }
            4 -> {
                val scheduler = target as FrameScheduler
                // The flag is raised before dispatch is called, so it is already set when dispatch
                // runs.
                scheduler.pending = true
                scheduler.dispatch()
            }
            5 -> {
                val drawable: Drawable = target as FrameDrawable
                val callback = drawable.callback
                // With no callback set there is nothing to ask for a redraw, so the request is
                // dropped.
                if (callback != null) {
                    callback.invalidateDrawable(drawable)
                }
            }
            6 -> {
                target as ValraLixFragment
                // Nothing happens unless a scan is still in progress; onBluetoothUnavailable is
                // called after the status reset, and only when no helmet was found.
                if (target.isScanning) {
                    target.stopScan()

                    target.scannedHelmetStatusViewModel.resetStatus()

                    if (!target.isHelmetFound) {
                        target.onBluetoothUnavailable()
                    }
                }
            }
            7 -> {
                val queue = target as PrefsQueue
                // Holding the items lock keeps the list from changing while it is joined. Each
                // item is followed by the separator, so items a and b with separator ',' are
                // stored as 'a,b,', and commit writes synchronously.
                synchronized(queue.items) {
                    val editor = queue.prefs.edit()
                    val key = queue.key
                    val builder = StringBuilder()
                    for (s in queue.items) {
                        builder.append(s)
                        builder.append(queue.separator)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
            8 -> androidx.profileinstaller.c_2.b(target as Context, InlineExecutor(), androidx.profileinstaller.c_2.a, false)
            9 -> {
                val source = target as LegacyCameraSource
                var i = 1
                // Tries to start the preview up to five times before reporting the failure
                while (true) {
                    try {
                        source.camera?.startPreview()
                    } catch (th: Throwable) {
                        if (i != 5) {
                            i++
                            continue
                        }
                        // Failures 1 to 4 retry at once with no delay; the fifth error is posted
                        // to the main handler with code 3 rather than thrown. A null camera skips
                        // the call and ends the loop on the first pass.
                        source.mainHandler.post(IndexedRunnable(3, source, th))
                    }
                    break
                }
            }
            10 -> {
                SurfaceRegistry.surfaces.remove(target as CameraSurface)
            }
            else -> {
                // Any type outside 0 to 10 lands here and raises the shared usage counter
                // atomically.
                val control = target as UsageControl
                (control.counter as AtomicInteger).incrementAndGet()
                Trace2.isDebugEnabled("VideoUsageControl")
            }
        }
    }
}

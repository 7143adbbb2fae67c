// Not compiled (kept out of sources.list): the second and third constructors of RecorderCallback
// and its roles other than the training menu's location listener, moved here unchanged. They are
// library internals merged into the class by the minifier: the JOSE header's critical-parameter
// check, a Play services remote call writing a parcel, a scaled image button's size, CameraX's
// recorder callbacks and the coroutine await of a Play services task; jose.JoseHeader,
// remote.{RemoteClient,RemoteServiceProxy,RemoteRequest}, futures.FutureResultCallback,
// video.VideoRecorder and logging.TagLogger exist nowhere. Nothing in the build builds a
// RecorderCallback for them.
package training.recording

import android.view.View
import android.widget.ImageButton
import app.util.check.Checks
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import futures.FutureResultCallback
import jose.JoseHeader
import kotlinx.coroutines.CancellableContinuation
import logging.TagLogger
import remote.RemoteClient
import remote.RemoteRequest
import remote.RemoteServiceProxy
import app.moduleinstall.StatusListenerProxy
import video.VideoRecorder
import java.util.Collections

    /**
     * With an empty set, only "b64" is accepted as a critical parameter.
     */
    constructor() {
        target = Collections.emptySet<String>()
    }

    /**
     * Leaves target null until it is assigned.
     */
    constructor(marker: Int)

    /** Every critical header parameter must be "b64" or one of the deferred parameters in [target]. */
    fun acceptsCriticalParams(header: JoseHeader): Boolean {
        // A header with no critical parameters has nothing to reject.
        val criticalParams = header.criticalParams ?: return true
        // An empty set runs no iteration and ends at true, the same as a missing one.
        for (param in criticalParams as Set<String>) {
            // A parameter passes if it is "b64" or listed in target; the first other one rejects
            // the whole header.
            if (Collections.singleton("b64").contains(param) ||
                Collections.unmodifiableSet(target as Set<String>).contains(param)
            ) {
                // A match moves on to the next parameter instead of returning, so every parameter
                // gets checked.
                continue
            }
            // For example, with target {"x"} the params {"b64", "x"} pass, while {"b64", "y"}
            // returns false at "y".
            return false
        }
        return true
    }

    /**
     * Parcel fields are read back in write order, so the callback must go before the request; the
     * parcel is then sent with code 6.
     */
    override fun accept(client: Any, source: TaskCompletionSource<Any>) {
        // client must be a RemoteClient and its service a RemoteServiceProxy; either cast throws
        // ClassCastException before anything is written.
        val remoteClient = client as RemoteClient
        val callback = StatusListenerProxy(source)
        val service = remoteClient.service as RemoteServiceProxy
        // The parcel returned by zaa is filled by the next two writes and then sent by zac(6,
        // parcel).
        val parcel = service.zaa()
        zac.zac(parcel, callback)
        // Here target must hold a RemoteRequest; the same field holds other types for the other
        // methods.
        zac.zac(parcel, target as RemoteRequest)
        service.zac(6, parcel)
    }

    fun scaledHeight(): Int {
        // This is the size as drawn, truncated toward zero. For example, height 100 at scaleY 1.5
        // gives 150.
        val view: View = target as ImageButton
        return (view.scaleY * view.height).toInt()
    }

    /**
     * The width counterpart of scaledHeight: width 80 at scaleX 0.5 gives 40, and the product is
     * truncated, so 0.999 of a pixel becomes 0.
     */
    fun scaledWidth(): Int {
        // target must be an ImageButton, or this cast throws.
        val view: View = target as ImageButton
        return (view.scaleX * view.width).toInt()
    }

    override fun onFailure(e: Throwable) {
        target as VideoRecorder
        Checks.checkState("In-progress recording shouldn't be null", false)
        throw NullPointerException()
    }


    /**
     * The exception is checked first, so a failure wins over cancellation, and cancellation wins
     * over a result.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        // Here target must hold the waiting coroutine; each call resumes or cancels it exactly
        // once.
        val continuation = target as CancellableContinuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                // A null cause makes the coroutine see a plain CancellationException.
                continuation.cancel(null)
            } else {
                // Reading result only on this branch avoids its throw for failed or cancelled
                // tasks.
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            // The task's own exception becomes the failure, so the awaiting code receives that
            // same throwable.
            continuation.resumeWith(Result.failure(exception))
        }
    }

    override fun onSuccess(result: Any?) {
        TagLogger.log("Recorder")
        (target as VideoRecorder).stateCode
        throw AssertionError("Attempted to finalize in-progress recording, but no recording is in progress.")
    }

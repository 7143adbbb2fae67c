/*
 * Implements several callback interfaces on one object: the integer type picks the behaviour, and
 * target is cast to whatever class that behaviour needs. dispatch hands a completer to a pending
 * future, an atomic reference, a texture view or a torch task. get reports the active network kind
 * or reads a text source. then either runs a Runnable or produces an App Check token task.
 * onCanceled and onFailure always treat target as a fragment, whatever type is. A mismatched pair
 * of type and target fails at the first cast with ClassCastException.
 */
package app.camera

import adapter.FutureAdapter
import android.content.IntentSender
import android.net.NetworkInfo
import appcheck.AppCheckManager
import appcheck.TokenResult
import async.PendingFuture
import callbacks.TextSource
import capture.CaptureController
import com.miroza.android.valralix.HelmetUnlockFragment
import com.miroza.android.subscriptions.SubscriptionFragment
import com.google.android.gms.common.api.b_2
import com.google.android.gms.common.internal.m_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.stripe.android.view.CardNumberEditText
import core.CameraLog
import core.TokenUpdater
import errors.TokenException
import executors.CameraExecutors
import futures.FutureChains
import network.NetworkMonitor
import provider.ValueProvider
import res.StringIds
import tasks.TokenResultMapper
import view.TextureViewImpl
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback object; [type] selects which role the instance plays for [target].
 */
class CallbackDispatcher(
    val target: Any?,
    val type: Int,
) : InstanceFactory,
    Continuation<Any?, Any?>,
    FutureAdapter.Resolver<Any?>,
    OnCanceledListener,
    ValueProvider,
    OnFailureListener {

    /**
     * Every type except 3, 8 and 9 falls to the torch branch. Each branch returns a fixed label,
     * but the type 3 label also embeds the future.
     */
    override fun dispatch(completer: FutureAdapter.Completer<Any?>): Any? {
        when (type) {
            3 -> {
                val executor = CameraExecutors.directExecutor()
                val future = target as PendingFuture
                FutureChains.propagate(false, future, completer, executor)
                return "nonCancellationPropagating[$future]"
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                (target as AtomicReference<Any?>).set(completer)
                return "Terminate InputBuffer"
            }
            9 -> {
                (target as TextureViewImpl).nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
            else -> {
                val torchTask = target as CaptureController.TorchTask
                // Both paths complete with null. The only difference is that the torch is switched
                // on first when its condition requires it.
                if (!torchTask.torchCondition.isRequired()) {
                    completer.set(null)
                } else {
                    CameraLog.debug("Camera2CapturePipeline")
                    torchTask.cameraControl.setTorch(true)
                    completer.set(null)
                }
                return "EnableTorchInternal"
            }
        }
    }

    /**
     * Ignores both container and type.
     */
    override fun create(container: DependencyContainer): Any? = target

    override fun get(): Any? {
        val source = target
        when (type) {
            5 -> {
                // With no active network, or one that is not connected, the result is null instead
                // of a network label.
                val activeNetworkInfo: NetworkInfo? = (source as NetworkMonitor).connectivityManager.activeNetworkInfo
                val label: String?
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    val networkType = activeNetworkInfo.type
                    val kind: NetworkMonitor.NetworkType
                    // Type 1 maps to WiFi, and any type other than 0 or 1 maps to Unknown.
                    if (networkType != 0) {
                        kind = if (networkType != 1) NetworkMonitor.NetworkType.Unknown else NetworkMonitor.NetworkType.WiFi
                    } else {
                        // Mobile connection: classify the radio subtype by generation
                        kind = when (activeNetworkInfo.subtype) {
                            1, 2, 4, 7, 11, 16 -> NetworkMonitor.NetworkType.Mobile2G
                            3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> NetworkMonitor.NetworkType.Mobile3G
                            13, 18, 19 -> NetworkMonitor.NetworkType.Mobile4G
                            // Any subtype not listed, including 0, becomes Unknown.
                            20 -> NetworkMonitor.NetworkType.Mobile5G
                            else -> NetworkMonitor.NetworkType.Unknown
                        }
                    }
                    label = kind.value
                } else {
                    label = null
                }
                return label
            }
            else -> {
                val ignored = CardNumberEditText.d0
                // Every type other than 5 reads target as a TextSource, and the result may be
                // null.
                return (source as TextSource).invoke() as String?
            }
        }
    }

    override fun onCanceled() {
        (target as SubscriptionFragment).onTaskCanceled()
    }

    override fun onFailure(e: Exception) {
        val fragment = target as HelmetUnlockFragment
        // Only b_2 failures whose status field c is non-null are handled. Any other exception
        // returns without effect.
        if (e is b_2 && e.status.c != null) {
            try {
                fragment.resolutionHandler.invoke(e)
            } catch (sendError: IntentSender.SendIntentException) {
                fragment.showErrorMessage(StringIds.helmet_lock_location_services_disabled)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (type) {
            2 -> {
                (target as Runnable).run()
                return Tasks.forResult(null)
            }
            else -> {
                val appCheck = target as AppCheckManager
                val cached = appCheck.cachedToken
                if (cached != null) {
                    val expireTime = cached.expireTimeMillis()
                    // Reuse the cached token while it stays valid for more than five minutes
                    if (expireTime - System.currentTimeMillis() > 300000L) {
                        val token = appCheck.cachedToken
                        m_2.h(token)
                        return Tasks.forResult(TokenResult(token!!.tokenString(), null))
                    }
                }
                val result: Task<*>
                if (appCheck.provider == null) {
                    val error = TokenException("No AppCheckProvider installed.")
                    // Without a provider, the caller still gets a successful task, but it carries
                    // a fixed token string together with the error.
                    result = Tasks.forResult(TokenResult("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", error))
                } else {
                    val pending = appCheck.pendingTokenTask
                    // A new request starts only when no incomplete, uncancelled task exists.
                    // Concurrent callers therefore share one request instead of each issuing their
                    // own.
                    if (pending == null || pending.isComplete || appCheck.pendingTokenTask!!.isCanceled) {
                        val request = appCheck.provider!!.requestToken()
                        val updater = TokenUpdater(appCheck)
                        // The updater runs on the background executor after a successful request.
                        // Storing the chained task makes later calls see it as pending.
                        appCheck.pendingTokenTask = request.onSuccessTask(appCheck.backgroundExecutor, updater)
                    }
                    val current = appCheck.pendingTokenTask
                    val mapper = TokenResultMapper()
                    // continueWithTask runs the mapper whether the pending task succeeded or
                    // failed, on the lightweight executor.
                    result = current!!.continueWithTask(appCheck.lightweightExecutor, mapper)
                }
                return result
            }
        }
    }
}

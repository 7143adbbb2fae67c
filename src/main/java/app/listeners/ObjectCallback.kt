/*
 * Adapts one target object to seven callback interfaces, each override casting target to the type
 * it expects; only attachCompleter reads kind. It covers registering handlers on a deferred
 * source, storing future completers, encoding events as UTF-8 bytes, and routing task success,
 * failure and completion to a messaging instance, a fragment or an intent.
 */
package app.listeners

import E9.K_2
import E9.L_2

import actions.FallbackAction

import android.content.Intent
import android.content.IntentSender

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.miroza.android.safetyrewards.SafetyRewardsFragment
import com.google.android.gms.common.api.b_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.FirebaseMessaging

import encoding.Transformer

import futures.AsyncTransform

import handlers.EventHandler
import handlers.EventSource
import handlers.PlaceholderEventSource

import i9.F_2
import i9.H_2

import java.util.concurrent.atomic.AtomicReference

import y.C_2

/**
 * One callback object serving several listener interfaces for [target];
 * [kind] picks the behaviour where one interface serves more than one target type.
 */
class ObjectCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : EventSource, Transformer, OnFailureListener, CallbackToFutureAdapter.Resolver<Any?>, OnSuccessListener<Any?>,
    OnCompleteListener<Any?>, AsyncTransform {
    override fun register(handler: EventHandler) {
        val proxy = target as DeferredEventSource
        // Holding proxy's lock keeps the placeholder check, the queueing and the registration
        // together against other code synchronizing on proxy.
        synchronized(proxy) {
            // While only a placeholder source is set, the handler is also kept for the real source.
            if (proxy.source is PlaceholderEventSource) {
                proxy.pendingHandlers.add(handler)
            }
            proxy.source.register(handler)
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            // Kind 4 parks the completer in the AtomicReference; any other kind passes it to
            // state.a.h and sets state.b.b.
            4 -> {
                (target as AtomicReference<Any?>).set(completer)
                "mReleasedFuture"
            }
            else -> {
                val state = target as C_2.a_2
                state.a.h.e(completer)
                state.b.b = true
                "AePreCapture"
            }
        }
    }

    override fun apply(input: Any?): ListenableFuture<*> {
        val step = target as C_2.g_2
        // Each call wraps step in a new future; input is ignored.
        return CallbackToFutureAdapter.getFuture(A8.a_2(step, 11))
    }

    override fun transform(value: Any?): Any {
        val event = value as K_2
        // Converts the K_2 event to text through L_2.b and returns its UTF-8 bytes; any other
        // value type throws ClassCastException.
        val json: String = L_2.b.b(event)
        return json.toByteArray(Charsets.UTF_8)
    }

    override fun onComplete(task: Task<Any?>) {
        // Runs once the task finishes, whether it succeeded, failed or was cancelled.
        H_2.b(target as Intent)
    }

    override fun onFailure(exception: Exception) {
        val isApiException = exception is b_2
        val fragment = target as SafetyRewardsFragment
        // An API exception whose status.c is non-null goes to resolveException, falling back to
        // onCheckFailed if sending the intent fails; status code 17 calls onApiUnavailable and
        // then the fallback action if one is set; anything else is a plain check failure.
        if (isApiException && (exception as b_2).status.c != null) {
            try {
                fragment.resolveException.invoke(exception)
            } catch (e: IntentSender.SendIntentException) {
                fragment.onCheckFailed()
            }
        } else if (isApiException && 17 == (exception as b_2).statusCode) {
            fragment.onApiUnavailable()
            val fallbackAction: FallbackAction? = fragment.fallbackAction
            fallbackAction?.perform(fragment.T())
        } else {
            fragment.onCheckFailed()
        }
    }

    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val subscriber = result as F_2
        // Nothing happens unless messaging.f.b() holds and h.a() is non-null; g is read under the
        // subscriber's lock, and h(0L) runs only when g is false.
        if (messaging.f.b() && subscriber.h.a() != null) {
            val g = synchronized(subscriber) { subscriber.g }
            if (!g) {
                subscriber.h(0L)
            }
        }
    }
}

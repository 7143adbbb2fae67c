/*
 * Adapts one target object to six listener interfaces, each override casting target to the type it
 * expects and forwarding the event. Only attachCompleter and get read kind; the rest ignore it, so
 * a target of the wrong type fails with ClassCastException when the event arrives.
 */
package app.listeners

import S.q_2

import Ve.z_2

import android.os.Bundle

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import c0.F_2

import com.miroza.android.VouchersFragment
import com.miroza.android.safetyrewards.SafetyRewardsFragment
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.stripe.android.PaymentConfiguration

import i9.J_2

import providers.ValueProvider

import receivers.BundleReceiver

/**
 * One callback object serving several listener interfaces for [target];
 * [kind] picks the behaviour where one interface serves more than one target type.
 */
class ActionCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : BundleReceiver, OnCanceledListener, SwipeRefreshLayout.OnRefreshListener, CallbackToFutureAdapter.Resolver<Any?>,
    ValueProvider, OnCompleteListener<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            // Kind 3 stores the completer on the q_2.a_2 target, every other kind stores it in k
            // of an F_2 target; the returned string only labels the future for debugging.
            3 -> { val future = target as q_2.a_2; future.p = completer; "SettableFuture hashCode: " + future.hashCode() }
            else -> { val owner = target as F_2; owner.k = completer; "ReleasedFuture " + owner }
        }
    }

    override fun onRefresh() {
        (target as VouchersFragment).refreshVouchers()
    }

    override fun receive(bundle: Bundle?) {
        (target as DeferredEventSource).receiver.receive(bundle)
    }

    override fun get(): Any? {
        // Any kind other than 4 invokes target as a no-argument function, and a result that is not
        // a String fails the cast.
        return when (kind) {
            4 -> {
                val context = (target as z_2.a_2).a
                // Kind 4 returns the cached PaymentConfiguration.c when set; otherwise it rebuilds
                // one from the saved publishable key and optional account id, caches it, and
                // throws if no key was ever saved.
                var configuration = PaymentConfiguration.c
                if (configuration == null) {
                    val preferences = PaymentConfiguration.b_2(context).a
                    val publishableKey = preferences.getString("key_publishable_key", null)
                    configuration = if (publishableKey != null) {
                        PaymentConfiguration(publishableKey, preferences.getString("key_account_id", null))
                    } else {
                        null
                    }
                    if (configuration == null) {
                        throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
                    }
                    PaymentConfiguration.c = configuration
                }
                configuration
            }
            else -> (target as () -> Any?).invoke() as String
        }
    }

    override fun onCanceled() {
        (target as SafetyRewardsFragment).onCheckCanceled()
    }

    /**
     * Sets a null result on b whether the task succeeded, failed or was cancelled.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as J_2.a_2).b.trySetResult(null)
    }
}

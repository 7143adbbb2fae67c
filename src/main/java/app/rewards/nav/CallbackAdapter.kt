/*
 * Gathers several unrelated callback implementations in one class. Each overridden method casts
 * the stored target to the single type it works on, so an instance built with one kind of target
 * fails with a ClassCastException if it is used through a non-matching interface. The integer type
 * is read only by the refresh handler, where it picks between the rewards screen and the
 * subscription-payments screen. The continuation carries out the remote config work that follows
 * an activation task.
 */
package app.rewards.nav

import android.util.Log

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import abt.AbtException
import camera.CaptureSession
import camera.LoggedOutBinding
import com.miroza.android.safetyrewards.SafetyRewardsFragment
import com.miroza.android.subscriptions.SubscriptionPaymentsFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.PostalCodeEditText
import com.stripe.android.view.StripeEditText
import futures.CallbackToFutureAdapter
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigException
import rollouts.RolloutsNotifier
import subscriptions.RefreshPaymentsTask
import synchronization.SynchronizationGuard
import transport.TransportStore

import java.util.concurrent.atomic.AtomicReference

import org.json.JSONArray
import org.json.JSONException

// Shared callback implementation; [type] selects the behaviour where one interface serves several targets.
class CallbackAdapter(val target: Any, val type: Int) :
    SwipeRefreshLayout.OnRefreshListener,
    StripeEditText.a_2,
    OnSuccessListener<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    Continuation<Any?, Any?> {

    override fun a(text: String) {
        val widget = target as CardMultilineWidget
        if ((widget.E || widget.usZipCodeRequired) && widget.a) {
            val postalCodeEditText = widget.f
            if ((postalCodeEditText.config != PostalCodeEditText.Config.US ||
                    !PostalCodeEditText.L.matcher(postalCodeEditText.fieldText).matches()) &&
                postalCodeEditText.config == PostalCodeEditText.Config.Global
            ) {
                // the field text is read, its value is not used
                postalCodeEditText.fieldText
            }
        }
    }

    /**
     * Holds the session lock while it checks the state, so the configuration is applied only if
     * the session is OPENED at that moment. In any other state the call does nothing.
     */
    fun applyIfOpened() {
        val session = target as CaptureSession
        synchronized(session.lock) {
            if (session.state == CaptureSession.State.OPENED) {
                session.applySessionConfig(session.sessionConfig)
            }
        }
    }

    /**
     * Wraps the completer in a new binding and stores it in the shared AtomicReference, replacing
     * any earlier one, then returns a fixed label string.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val binding = LoggedOutBinding(completer)
        (target as AtomicReference<LoggedOutBinding>).set(binding)
        return "OnScreenFlashUiApplied"
    }

    override fun onRefresh() {
        // Type 0 reloads rewards on the rewards fragment. Any other value, for example 1, treats
        // the target as the subscription payments fragment and launches a refresh request under
        // the "SUBSCRIPTION_PAYMENT" key.
        when (type) {
            0 -> (target as SafetyRewardsFragment).refreshRewards()
            else -> {
                val viewModel = (target as SubscriptionPaymentsFragment).subscriptionPaymentsViewModel
                viewModel.launchRequest("SUBSCRIPTION_PAYMENT", RefreshPaymentsTask(viewModel, null))
            }
        }
    }

    override fun execute(): Any? {
        return (target as TransportStore).runGuarded()
    }

    override fun onSuccess(result: Any?) {
        RemoteConfigManager.b(target as RemoteConfigManager, result as Boolean?)
    }

    /**
     * Returns true when the task succeeded and false otherwise. JSON, ABT and rollout errors on
     * the success path are logged and do not change that result.
     */
    override fun then(task: Task<Any?>): Any? {
        val remoteConfig = target as RemoteConfigClient
        val activated: Boolean
        if (task.isSuccessful) {
            val cache = remoteConfig.fetchedConfigsCache
            // While holding the cache's lock, the cached container task is replaced with a
            // completed task holding null. The storage client is cleared afterwards, outside that
            // lock.
            synchronized(cache) {
                cache.cachedContainerTask = Tasks.forResult(null)
            }
            cache.storageClient.clear()
            val result = task.result as ConfigContainer?
            if (result != null) {
                val experiments: JSONArray = result.d
                val abTesting = remoteConfig.abTesting
                if (abTesting != null) {
                    try {
                        // Experiments in the container's JSON array are converted to info maps and
                        // replace all current ABT experiments. This step is skipped when no ABT
                        // instance is present.
                        abTesting.replaceAllExperiments(RemoteConfigClient.toExperimentInfoMaps(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: AbtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val rolloutsHandler = remoteConfig.rolloutsHandler
                try {
                    // The active rollouts state is computed once. One notifier task per subscriber
                    // is then handed to the handler's executor rather than run directly here.
                    val state = rolloutsHandler.stateFactory.getActiveRolloutsState(result)
                    for (subscriber in rolloutsHandler.subscribers) {
                        rolloutsHandler.executor.execute(RolloutsNotifier(0, subscriber, state))
                    }
                } catch (e: RemoteConfigException) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e
                    )
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            activated = false
        }
        return activated
    }
}

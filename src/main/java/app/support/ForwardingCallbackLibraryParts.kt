package app.support

// Members that R8 merged into ForwardingCallback from library classes (measurement, Remote Config,
// Compose, Stripe and other internals). Nothing in the app calls them; ForwardingCallback keeps
// only its app role. They stay out of the build (see README), in their recovered form.

import androidx.fragment.app.U_2

import app.coroutine.ResumeCallback

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import futures.FutureCallbacks
import jobs.LoggedOutBinding
import remoteconfig.ConfigsLoadedContinuation
import remoteconfig.RemoteConfigClient
import signals.CancelSignal

 * One class serves several callback roles; each override casts target to the type it expects, so a
 * target of the wrong type throws ClassCastException.

class ForwardingCallback(private val target: Any) : SwipeRefreshLayout.OnRefreshListener, CancelSignal.CancelListener,
  FutureCallbacks.Binder<Any?>, SuccessContinuation<Void?, Any?> {
  override fun attach(completer: FutureCallbacks.Completion<Any?>): Any {
    val that: LoggedOutBinding = this.target as LoggedOutBinding
    that.onCompletion(ResumeCallback(completer, that))
    // The returned string only labels the future; the result arrives later through ResumeCallback.
    return "Deferred.asListenableFuture"

    val viewModel = (this.target as SupportFragment).viewModel.value

  override fun onCancel() {
    val that: U_2.b_2 = this.target as U_2.b_2
    that.a()
  override fun then(it: Void?): Task<Any?> {
    val config: RemoteConfigClient = this.target as RemoteConfigClient
    val primary: Task<b_2> = config.primaryConfigs.load()
    val secondary: Task<b_2> = config.secondaryConfigs.load()
    // whenAllComplete waits for both loads even when one fails, so the continuation sees each
    // task's own outcome.
    val all = Tasks.whenAllComplete(primary, secondary)
    val continuation = ConfigsLoadedContinuation(config, primary, secondary)
    return all.continueWithTask(config.executor, continuation)


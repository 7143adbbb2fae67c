/*
 * Implements several callback interfaces in one class; each method casts target to the type its
 * callback needs. Only apply and onFailure read kind. apply uses it to build a future for either a
 * camera pipeline task or a session. onFailure uses it to choose between plain Crashlytics
 * reporting and mapping login failures onto a LoginError state. The other methods use target
 * directly, so calling one whose target type doesn't match throws ClassCastException.
 */
package app.ride.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.login.LoginError
import app.login.LoginStateViewModel
import mapgeo.ClusteredVehicle
import com.miroza.android.ride.RideHistoryFragment
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared implementation of several listener interfaces; [kind] selects the behaviour
 * where one interface is used for more than one purpose.
 */
class ListenerAdapter(
    val target: Any?,
    val kind: Int
) : SwipeRefreshLayout.f_2, OnFailureListener, b7.b_2.e_2, b2.b_2.c_2<Any?>, A8.f_2<Any?>, Ef.a_2<Any?>,
    OnCanceledListener, M.a_2<Any?, Any?> {
    override fun apply(o: Any?): j8.b_2<Any?> {
        val future: j8.b_2<Any?>
        when (kind) {
            8 -> {
                val enabled = o as Boolean?
                val pipelineTask = target as y.C_2.d_2
                // A null or false enabled takes the else branch, since only Boolean.TRUE matches.
                if (java.lang.Boolean.TRUE == enabled) {
                    val timeoutNanos = pipelineTask.g
                    val checker = C3.L_2()
                    // The conversion truncates: a g of 1_999_999 nanoseconds gives 1 millisecond,
                    // and anything below 1_000_000 gives 0.
                    val toMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                    val resultListener = y.C_2.f_2(checker)
                    val cameraControl = pipelineTask.d
                    cameraControl.p(resultListener)
                    val removeListener = H.F_2(5, cameraControl, resultListener)
                    val resultFuture = resultListener.b
                    // H.F_2, built over cameraControl and the listener, is handed to resultFuture
                    // with cameraControl.c before that future is wrapped with the timeout.
                    resultFuture.b.a(removeListener, cameraControl.c)
                    future = b2.b_2.a(M.g_2(resultFuture, pipelineTask.c, toMillis))
                } else {
                    future = M.k.c_2.b
                }
                return future
            }
            else -> {
                val input = o as Void?
                val session = target as y.C_2.h_2
                // When session.f is false, the result is the same M.k.c_2.b value as the disabled
                // kind-8 path.
                if (session.f) {
                    val source = session.a.h
                    future = b2.b_2.a(FutureResolverAdapter(source, 8))
                } else {
                    future = M.k.c_2.b
                }
                return future
            }
        }
    }

    override fun b(marker: d7.d_2): Boolean {
        val renderer = target as ca.a_2
        val listener = renderer.q
        // Returns true only when a listener and its map fragment both exist and onClusterItemClick
        // returns true. The looked-up item may be null, as the nullable cast allows.
        var handled = false
        if (listener != null) {
            val item = renderer.j.b[marker] as ClusteredVehicle?
            val mapFragment = listener.mapFragment
            if (if (mapFragment != null) mapFragment.onClusterItemClick(item) else false) {
                handled = true
            }
        }
        return handled
    }

    override fun c(completer: b2.b_2.a_2<Any?>): Any? {
        (target as AtomicReference<Any?>).set(completer)
        return "acquireInputBuffer"
    }

    override fun d() {
        val fragment = target as RideHistoryFragment
        fragment.refreshTrips()
    }

    override fun e(container: A8.E_2): Any? {
        return FirebaseMessagingRegistrar.a(target as A8.D_2, container)
    }

    override fun get(): Any? {
        return (target as Ab.k).b as String
    }

    override fun onCanceled() {
        (target as x5.b_2).b.i()
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            1 -> {
                // Kind 1 records the exception on the owner's crashlytics; the toString result is
                // discarded.
                e.toString()
                (target as CrashlyticsOwner).crashlytics.recordException(e)
                return
            }
            else -> {
                // The checks run in order, so an exception matching y8.j_2 becomes USER_COLLISION
                // even if it also matches a later type. Only unmatched exceptions are sent to
                // Crashlytics, and they always end as FAILED.
                val isUserCollision = e is y8.j_2
                val viewModel = target as LoginStateViewModel
                val state = viewModel.state
                if (isUserCollision) {
                    state.l(LoginError.USER_COLLISION)
                } else if (e is y8.f_2) {
                    state.l(LoginError.INVALID_CREDENTIALS)
                } else if (e is y8.e_2) {
                    state.l(LoginError.INVALID_CODE)
                } else if (e is y8.i_2) {
                    state.l(LoginError.LOGIN_REQUIRED)
                } else {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    state.l(LoginError.FAILED)
                }
                // finish(null) runs after every error mapping, whenever a fetchingManager exists.
                val fetchingManager = viewModel.fetchingManager
                if (fetchingManager != null) fetchingManager.finish(null)
                return
            }
        }
    }
}

/*
 * Puts several unrelated one-argument callbacks behind a single Function1, choosing the branch by
 * the kind fixed at construction. Each branch casts the stored target and the incoming argument to
 * its own types, so a mismatch between kind and target throws ClassCastException. Kinds 0 to 4
 * each do one short thing with the target. They make a semantics call, dispose the target, send a
 * payment-intent-refresh analytics request, pass the argument to the target's w, or forward a
 * wrapped customer-sheet event. Any other kind turns a 3DS2 ChallengeRequestResult into a
 * ChallengeResult and posts it through the w of the object the target's X0() returns.
 */
package app.adapters

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.lifecycle.Disposable
import app.payments.CustomerSheetEvent
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.stripe3ds2.transaction.ChallengeRequestResult
import com.stripe.android.stripe3ds2.transaction.ChallengeResult

/**
 * One-argument callback whose behaviour is selected by [kind].
 */
class MultiCaseFunction1(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Returns Unit whenever a branch completes; a wrong cast or an unmatched challenge result
     * throws instead.
     */
    override fun invoke(p1: Any?): Any? {
        val owner = target
        when (kind) {
            0 -> {
                val scope = p1 as SemanticsPropertyReceiver
                H1.y_2.e(scope, owner as String)
            }

            1 -> {
                val error = p1 as Throwable?
                val disposable = owner as Disposable
                // Kind 1 disposes the target on every invocation, whatever the argument is.
                disposable.dispose()
            }

            2 -> {
                // The cast only checks that a Result arrived; whether it holds a success or a
                // failure does not change the request built below.
                p1 as Result<*>
                val repository = owner as com.stripe.android.networking.a_2
                // Builds a PaymentIntentRefresh request from the target's j, passing four nulls
                // and 62 through unchanged, then hands it to the target's g.a.
                val analyticsRequest = PaymentAnalyticsRequestFactory.c(
                    repository.j,
                    PaymentAnalyticsEvent.PaymentIntentRefresh,
                    null,
                    null,
                    null,
                    null,
                    62
                )
                repository.g.a(analyticsRequest)
            }

            3 -> {
                val brand = p1 as com.stripe.android.model.a_2
                val selector = (owner as com.stripe.android.customersheet.h_2).w
                selector.e(brand)
            }

            4 -> {
                val event = p1 as CustomerSheetEvent
                // Kind 4 invokes the target function with the d_2.b_2 wrapper around the event
                // rather than the raw event.
                val wrapped = com.stripe.android.customersheet.d_2.b_2(event)
                (owner as Function1<Any?, Any?>).invoke(wrapped)
            }

            else -> {
                // Every kind other than 0 to 4 lands here; a null challenge result is ignored and
                // nothing is posted.
                val result = p1 as ChallengeRequestResult?
                if (result != null) {
                    val fragment = owner as com.stripe.android.stripe3ds2.views.c_2
                    val isSuccess = result is ChallengeRequestResult.Success
                    val intentData = fragment.t0
                    val transactionInfo = fragment.s0
                    // A Success posts a ChallengeResult only when the response's f is true or the
                    // request's t is set; in every Success case n0 is notified afterwards.
                    if (isSuccess) {
                        val success = result as ChallengeRequestResult.Success
                        val responseData = success.b
                        val isFinal = responseData.f
                        val requestData = success.a
                        if (isFinal) {
                            val viewModel = fragment.X0()
                            val refresh = viewModel.F
                            refresh.h(null)
                            // A set t on the request wins over the response status, so even a
                            // final response yields Canceled.
                            val challengeResult = if (requestData.t != null) {
                                val canceledInfo = fragment.T0()
                                ChallengeResult.Canceled(canceledInfo, transactionInfo, intentData)
                            } else {
                                val status = responseData.O
                                // Only the exact status "Y" succeeds; a null status becomes ""
                                // and, like any other value, gives Failed.
                                if (("Y" == (status ?: ""))) {
                                    val succeededInfo = fragment.T0()
                                    ChallengeResult.Succeeded(succeededInfo, transactionInfo, intentData)
                                } else {
                                    val failedInfo = fragment.T0()
                                    ChallengeResult.Failed(failedInfo, transactionInfo, intentData)
                                }
                            }
                            // F.h(null) always runs before the result is posted, in both this
                            // final path and the canceled path below.
                            viewModel.w.j(challengeResult)
                        } else if (requestData.t != null) {
                            val viewModel = fragment.X0()
                            viewModel.F.h(null)
                            val canceledInfo = fragment.T0()
                            fragment.X0().w.j(ChallengeResult.Canceled(canceledInfo, transactionInfo, intentData))
                        } else {
                            // A response that is neither final nor canceled goes to B.l, and no
                            // ChallengeResult is posted for it.
                            fragment.X0().B.l(responseData)
                        }
                        // A non-null n0 gets e() after every Success branch; T0() is called first
                        // and its value is dropped.
                        val listener = fragment.n0
                        if (listener != null) {
                            fragment.T0()
                            listener.e()
                        }
                    } else {
                        // Protocol errors and timeouts both call F.h(null) and report their data
                        // to p0.a, while a runtime error only posts its ChallengeResult.
                        val isProtocolError = result is ChallengeRequestResult.ProtocolError
                        val errorReporter = fragment.p0
                        if (isProtocolError) {
                            val error = result as ChallengeRequestResult.ProtocolError
                            val viewModel = fragment.X0()
                            val errorData = error.a
                            val protocolError = ChallengeResult.ProtocolError(errorData, transactionInfo, intentData)
                            viewModel.w.j(protocolError)
                            fragment.X0().F.h(null)
                            errorReporter.a(errorData)
                        } else if (result is ChallengeRequestResult.RuntimeError) {
                            val error = result as ChallengeRequestResult.RuntimeError
                            val viewModel = fragment.X0()
                            val runtimeError = ChallengeResult.RuntimeError(error.a, transactionInfo, intentData)
                            viewModel.w.j(runtimeError)
                        } else {
                            // Any result that is none of Success, ProtocolError, RuntimeError or
                            // Timeout throws NoWhenBranchMatchedException.
                            if (result !is ChallengeRequestResult.Timeout) {
                                throw NoWhenBranchMatchedException()
                            }
                            val timeoutResult = result as ChallengeRequestResult.Timeout
                            val viewModel = fragment.X0()
                            viewModel.F.h(null)
                            // A timeout is reported to p0 before its Timeout result is posted.
                            errorReporter.a(timeoutResult.a)
                            val timeoutInfo = fragment.T0()
                            val timeout = ChallengeResult.Timeout(timeoutInfo, transactionInfo, intentData)
                            fragment.X0().w.j(timeout)
                        }
                    }
                }
            }
        }
        return Unit
    }
}

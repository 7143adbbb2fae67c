/*
 * Carries the saved locals of a suspending a_2 operation across its suspension points: session,
 * loader state, experiments data, two strings and an f_2 value. On resume, invokeSuspend stores
 * the delivered result in u, sets the sign bit of w and calls the static a_2.b with this
 * continuation, so that call picks up these fields instead of fresh arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package Cb

import com.stripe.android.model.ElementsSession
import com.stripe.android.paymentsheet.state.PaymentElementLoader

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/** Continuation state of the suspending exposure logging in [a_2]. */
@DebugMetadata(
    className = "com.stripe.android.common.analytics.experiment.DefaultLogLinkGlobalHoldbackExposure",
    sourceFile = "LogLinkGlobalHoldbackExposure.kt",
    lineNumbers = [76, 80],
    methodName = "logExposure",
)
class c_2(
    @JvmField val v: a_2,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField var w = 0

    @JvmField var b: ElementsSession? = null
    @JvmField var c: PaymentElementLoader.State? = null
    @JvmField var d: ElementsSession.ExperimentsData? = null
    @JvmField var e: String? = null
    @JvmField var f: String? = null
    @JvmField var t: f_2.a_2.b_2? = null
    @JvmField var u: Any? = null
    @JvmField var a: a_2? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The two nulls stand in for the arguments the first call received; on re-entry those
        // values are held in the fields above.
        u = result.value; w = w or Integer.MIN_VALUE; return a_2.b(v, null, null, this)
    }
}

/*
 * Holds the resume state for a suspending call on a_2: invokeSuspend records the delivered result
 * in b, flags d and re-enters c on the owner, passing itself so the call continues from its saved
 * state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package Cb

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/** Continuation state of the suspending returning-user check in [a_2]. */
@DebugMetadata(
    className = "com.stripe.android.common.analytics.experiment.DefaultLogLinkGlobalHoldbackExposure",
    sourceFile = "LogLinkGlobalHoldbackExposure.kt",
    lineNumbers = [140],
    methodName = "isReturningUser",
)
class b_2(
    @JvmField val c: a_2,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField var d = 0

    @JvmField var b: Any? = null
    @JvmField var a: a_2? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // ORing in Integer.MIN_VALUE sets only the sign bit of d, leaving its lower bits
        // unchanged.
        b = result.value; d = d or Integer.MIN_VALUE; return c.c(null, this)
    }
}

/*
 * A shared success continuation that wraps the incoming Bundle, null included, in an already
 * completed Task, so chaining it leaves the previous result unchanged.
 */
package app.messaging

import android.os.Bundle
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The answer of a messenger call that was sent on: passed through as the call's result.
 */
class RpcSuccessContinuation private constructor() : SuccessContinuation<Bundle?, Bundle?> {
    override fun then(result: Bundle?): Task<Bundle?> = Tasks.forResult(result)

    companion object {
        @JvmField
        val INSTANCE = RpcSuccessContinuation()
    }
}

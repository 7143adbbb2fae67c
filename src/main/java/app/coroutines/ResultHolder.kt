package app.coroutines

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Holds a single value for several unrelated callbacks; each callback casts [value] to the type
 * it works with.
 */
class ResultHolder(var value: Any?) :
    SuccessContinuation<Void?, ModuleInstallResponse> {

    constructor() : this(null)

    /** Returns the current value of the held flow, or waits for its first non-null value. */
    suspend fun awaitValue(): Any? {
        val flow = value as StateFlow<*>
        val current = flow.value
        // A non-null current value returns at once; otherwise the call suspends until the flow
        // emits a first non-null value.
        return current ?: flow.filterNotNull().first()
    }

    override fun then(result: Void?): Task<ModuleInstallResponse> {
        // value must be an AtomicReference whose set content is a ModuleInstallResponse; an empty
        // reference turns into a failed task with an internal-error status.
        val response = value as AtomicReference<*>
        return if (response.get() != null) Tasks.forResult(response.get() as ModuleInstallResponse)
            else Tasks.forException(ApiException(Status.RESULT_INTERNAL_ERROR))
    }
}

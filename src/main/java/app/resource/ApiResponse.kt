/*
 * Common shape of a fetch outcome. Callers read the status first, then the data or the error.
 */
package app.resource

import com.miroza.android.network.model.APIError
import network.ErrorEvent

/**
 * What one fetch gave: an [com.miroza.android.network.model.APIResponse] when the server answered,
 * an [com.miroza.android.network.model.APIThrowable] when the call threw, an [ApiErrorResponse]
 * when it was not sent.
 */
abstract class ApiResponse<T> {

    /**
     * Always present, whichever of the three kinds this is.
     */
    abstract fun resourceStatus(): ErrorEvent

    /**
     * Null when the fetch gave no data, for example when it was not sent.
     */
    abstract fun dataBody(): T?

    abstract fun triggeredError(): APIError?
}

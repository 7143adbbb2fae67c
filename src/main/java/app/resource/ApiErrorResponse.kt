/*
 * The ApiResponse for a fetch that never reached the server. It carries only the status it was
 * built with.
 */
package app.resource

import com.miroza.android.network.model.APIError
import network.ErrorEvent

/** A fetch that was not sent (offline, or its key already in flight): a status and nothing else. */
class ApiErrorResponse<T>(private val status: ErrorEvent) : ApiResponse<T>() {

    /**
     * The status given to the constructor, unchanged.
     */
    override fun resourceStatus(): ErrorEvent = status

    /**
     * No data and no error, so callers must branch on the status alone.
     */
    override fun dataBody(): T? = null

    override fun triggeredError(): APIError? = null
}

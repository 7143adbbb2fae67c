/*
 * Converts a Retrofit response into the app's API response, taking success and data from the
 * parsed body and an optional error from the JSON error body.
 */
package app.service

import app.resource.ApiResponse
import com.miroza.android.network.model.APIBody
import com.miroza.android.network.model.APIError
import com.miroza.android.network.model.APIResponse
import retrofit2.Response

/** Turns a Retrofit response into an [APIResponse], reading the error from an error body. */
object ResponseMapper {

    fun <T> toApiResponse(response: Response<APIBody<T>>): ApiResponse<T> {
        val body = response.body()
        // An error body is {"success": false, "error": {"code": ...}}; one that does not parse
        // leaves the error out.
        val error =
            response.errorBody()?.let { errorBody ->
                runCatching {
                    DefaultServiceFactory.mapper.readTree(errorBody.string())?.get("error")
                        ?.let { DefaultServiceFactory.mapper.treeToValue(it, APIError::class.java) }
                }.getOrNull()
            }
        // A missing body yields success false and null data; e.g. an HTTP 404 with a parsable
        // error body gives (false, null, 404, that error).
        return APIResponse(body?.success ?: false, body?.data, response.code(), error)
    }
}

/*
 * Turns an HTTP result into the app's ApiResponse: the status code, and for 400 the parsed error
 * code, pick an ErrorEvent; the payload is exposed only on success, and the error only when its
 * code is not blank.
 */
package com.miroza.android.network.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import app.resource.ApiResponse
import network.ErrorEvent
import network.VehicleErrorCode

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class APIResponse<T>(
    val success: Boolean = false,
    val data: T? = null,
    private val code: Int = 200,
    val error: APIError? = null

) : ApiResponse<T>() {

    /**
     * Built from a bare body, the status code stays at its default 200, so resourceStatus reports
     * the resource as fetched.
     */
    constructor(body: APIBody<T>): this(body.success, body.data)

    override fun resourceStatus(): ErrorEvent {
        return when {
            code in 200 until 300 -> ErrorEvent.FETCHED_AND_STORED_RESOURCE
            // The server's raw code string is copied onto the event, or null without an error.
            code == UNAUTHORIZED -> ErrorEvent.USER_NOT_LOGGED_IN.apply { errorCode = error?.errorCode() }
            // For example a 400 with code "validation" matches VALIDATION ignoring case and gives
            // VALIDATION_ERROR; an unknown or missing code gives BAD_REQUEST.
            code == BAD_REQUEST -> {
                when(error?.errorCode)
                {
                    VehicleErrorCode.INSTRUCTION -> ErrorEvent.INSTRUCTION_REQUIRED
                    VehicleErrorCode.RESTRICTION -> ErrorEvent.RESTRICTION_APPLIES
                    VehicleErrorCode.VALIDATION -> ErrorEvent.VALIDATION_ERROR
                    VehicleErrorCode.PAYMENT_UNPAID_TRIP -> ErrorEvent.TRIP_PAYMENT_REQUIRED
                    VehicleErrorCode.PAYMENT_NO_METHODS -> ErrorEvent.PAYMENT_METHOD_REQUIRED
                    VehicleErrorCode.NOT_SIGNED_UP -> ErrorEvent.USER_NOT_SIGNED_UP
                    else -> ErrorEvent.BAD_REQUEST
                }.apply { errorCode = error?.errorCode() }
            }
            code == NOT_FOUND -> ErrorEvent.RESOURCE_NOT_FOUND.apply { errorCode = error?.errorCode() }
            // 408 carries no error code; unhandled codes such as 302 fall through to
            // API_INCORRECT_USAGE.
            code == REQUEST_TIMEOUT -> ErrorEvent.NETWORK_ERROR
            // 502 must be checked before the 500 range, which would otherwise claim it, and unlike
            // other 5xx codes it carries no error code.
            code == BAD_GATEWAY ->  ErrorEvent.BAD_GATEWAY
            code in 500 until 600 -> ErrorEvent.SERVER_ERROR.apply { errorCode = error?.errorCode() }
            else -> ErrorEvent.API_INCORRECT_USAGE.apply { errorCode = error?.errorCode() }
        }
    }

    override fun dataBody(): T? = if(success) data else null

    override fun triggeredError(): APIError? = if( error?.shouldTriggerError() == true ) error else null

    companion object {
        private const val BAD_REQUEST = 400
        private const val UNAUTHORIZED = 401
        private const val PAYMENT_REQUIRED = 402
        private const val FORBIDDEN = 403
        private const val NOT_FOUND = 404
        private const val REQUEST_TIMEOUT = 408
        private const val BAD_GATEWAY = 502

    }
}

/*
 * Maps a failed call's throwable to an ErrorEvent for the ApiResponse interface, exposing no data
 * and no API error. Branches are checked top to bottom, so the first match wins.
 */
package com.miroza.android.network.model

import androidx.annotation.Keep
import auth.UnauthorizedException
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import java.io.IOException
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException
import app.resource.ApiResponse
import network.ErrorEvent

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class APIThrowable<T>(val t: Throwable) : ApiResponse<T>() {

    override fun resourceStatus(): ErrorEvent {

        return when {
            // Checked first, so an unauthorized cause wins even when the throwable itself is an
            // I/O error.
            t.cause is UnauthorizedException -> ErrorEvent.USER_NOT_LOGGED_IN
            t is ProtocolException ||
            t is JsonMappingException || t is JsonParseException || t.cause is TimeoutException
                -> ErrorEvent.NETWORK_ERROR
            // Must come before the IOException branch, which also covers SocketTimeoutException;
            // only the exact message "timeout" qualifies, so for example "connect timed out" ends
            // up as NETWORK_ERROR.
            t is SocketTimeoutException && t.message == "timeout" -> ErrorEvent.READ_TIMEOUT_ERROR
            // Anything that is not an IOException and has none of the listed causes, such as an
            // IllegalStateException, becomes API_INCORRECT_USAGE.
            t is ConnectionShutdownException || t is StreamResetException
                    || t.cause?.cause is FirebaseNetworkException || t.cause is FirebaseException
                    || t is ConnectException
                    || t is UnknownHostException
                    || t is SocketException
                    || t is SocketTimeoutException
                    || t is SSLException
                    || t is IOException -> ErrorEvent.NETWORK_ERROR
            else -> ErrorEvent.API_INCORRECT_USAGE
        }
    }

    override fun dataBody(): T? = null

    override fun triggeredError(): APIError? = null
}

/*
 * Retrofit endpoint that posts a ContactMessage to support.
 */
package app.repository

import com.miroza.android.network.model.APIBody
import com.miroza.android.support.model.ContactMessage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Sends a message to the support team (the contact form and the crash report). */
interface ContactRepository {
    /**
     * The reply carries no data; only the Response status tells the caller whether the message was
     * accepted.
     */
    @POST("support/contact")
    suspend fun send(@Body message: ContactMessage): Response<APIBody<Unit>>
}

/*
 * Retrofit endpoint for the support screen's topic tree.
 */
package app.repository

import com.miroza.android.network.model.APIBody
import com.miroza.android.support.model.SupportTopic
import retrofit2.Response
import retrofit2.http.GET

/** The help topics of the support screen, each with its subtopics (the articles). */
interface SupportRepository {
    /**
     * Returns the whole list in one call; nothing is paged.
     */
    @GET("support/topic")
    suspend fun fetchTopics(): Response<APIBody<List<SupportTopic>>>
}

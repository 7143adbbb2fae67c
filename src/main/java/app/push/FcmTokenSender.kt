/*
 * Posts a push token to the backend, but only while a Firebase user is signed in. It then records
 * the token in preferences under the key that SendTokenIfChangedCoroutine compares against to skip
 * unchanged tokens. The request runs inside the inherited fetch wrapper.
 */
package app.push

import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.network.HttpClientHolder
import app.service.ApiSettings
import app.resources.StringResourceIds
import com.miroza.android.tool.push.FCMToken
import com.google.firebase.auth.FirebaseAuth
import network.fetch.ApiResourceFetcher
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Posts the FCM push token to the backend via `fetch(...)` and stores
 * the last sent token in the shared preferences.
 */
class FcmTokenSender : ApiResourceFetcher() {

    suspend fun sendToken(context: Context?, token: String) {
        // A null context only disables analytics and the preference write; the token is still
        // posted.
        val analytics = context?.let { AnalyticsTracker(it) }

        // When no user is signed in, the method logs this event and returns, so nothing is posted
        // or stored.
        if (FirebaseAuth.getInstance().currentUser == null) {
            analytics?.logEnumEvent(AnalyticsEvent.FCM_NOT_SIGNED_IN)
            return
        }

        // The Retrofit client and API proxy are rebuilt on every call rather than cached.
        fetch("FCM_TOKEN") {
            val retrofit = Retrofit.Builder()
                .baseUrl(ApiSettings.baseUrl("https://production.api.mobility.example"))
                .client(HttpClientHolder.client.value)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            val apiInterface: PushTokenApi = retrofit.create(PushTokenApi::class.java)
            apiInterface.postToken(FCMToken(token))
        }

        // This runs after fetch returns, whatever the shown code knows of the request's outcome.
        analytics?.logEnumEvent(AnalyticsEvent.FCM_UPDATED_TOKEN)

        val sharedPref = context?.getSharedPreferences(
            context.getString(StringResourceIds.preference_file_key), Context.MODE_PRIVATE
        )
        if (sharedPref != null) {
            with(sharedPref.edit()) {
                // Storing the token here lets later comparisons detect a new token.
                putString("latest_fcm_token", token)
                apply()
            }
        }
    }
}

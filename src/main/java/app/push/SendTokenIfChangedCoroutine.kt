/*
 * Reads the current Firebase messaging token and posts it only when it differs from the token last
 * stored in preferences. It calls the view model's sender directly, so the send runs in the
 * caller's coroutine, not in viewModelScope.
 */
package app.push

import android.content.Context
import app.resources.StringResourceIds
import com.miroza.android.map.MapActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import java.io.IOException

class SendTokenIfChangedCoroutine(
    private val viewModel: FcmTokenViewModel,
    private val activity: MapActivity
) {
    suspend operator fun invoke() {
        try {
            val newToken = FirebaseMessaging.getInstance().token.await()

            val sharedPref = activity.getSharedPreferences(
                activity.getString(StringResourceIds.preference_file_key),
                Context.MODE_PRIVATE
            )
            val latestToken = sharedPref.getString("latest_fcm_token", "")

            if (newToken != latestToken) {
                viewModel.sender.sendToken(activity, newToken)
            }
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

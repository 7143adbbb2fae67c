/*
 * Turns each push message into two independent outputs: an in-process broadcast carrying the trip
 * and message ids, and a system notification built from the notification payload or the data map.
 * One message can trigger both, and each is skipped when its inputs are absent. Token refreshes
 * are posted from a service-wide coroutine scope on the IO dispatcher. That scope is cancelled
 * when the service is destroyed.
 */
package com.miroza.android.tool.push

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.push.FcmTokenSender
import app.resources.DrawableRes
import app.resources.StringResourceIds
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.miroza.android.map.MapActivity
import com.miroza.android.notification.model.UserMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Receives the app's push messages. A message about a trip ("tripId") or a server message
 * ("userMessageId") is passed on to the open map as the update broadcast, and one with a title or
 * text is shown as a notification that opens the map. A new token is sent to the server.
 */
class FlamingoMessagingService : FirebaseMessagingService() {

    /**
     * SupervisorJob keeps one failed token post from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        // A new FcmTokenSender is made for each token, and the post runs off the main thread.
        scope.launch { FcmTokenSender().sendToken(applicationContext, token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val tripId = data[KEY_TRIP_ID]
        val userMessageId = data[UserMessage.KEY_MESSAGE_ID]

        // Either id alone is enough to broadcast. The intent carries only the ids that are
        // present, so receivers must treat both extras as optional.
        if (tripId != null || userMessageId != null) {
            val update = Intent(ACTION_UPDATE).apply {
                tripId?.let { putExtra(KEY_TRIP_ID, it) }
                userMessageId?.let { putExtra(UserMessage.KEY_MESSAGE_ID, it) }
            }
            // LocalBroadcastManager delivers only inside this app's process, so only a receiver
            // registered there gets the update.
            LocalBroadcastManager.getInstance(this).sendBroadcast(update)
        }

        // The notification payload wins over the data fields, and the text falls back from "body"
        // to "message". A message with neither a title nor a text shows nothing.
        val title = message.notification?.title ?: data["title"]
        val text = message.notification?.body ?: data["body"] ?: data["message"]
        if (title != null || text != null) {
            showNotification(title, text, userMessageId, tripId)
        }
    }

    private fun showNotification(title: String?, text: String?, userMessageId: String?, tripId: String?) {
        // Without the notification permission the notification is dropped silently; the broadcast
        // above has already been sent.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // The message id is preferred over the trip id. For example, message id "17" gives 17,
        // while a non-numeric id or no id gives 302.
        val notificationId = (userMessageId ?: tripId)?.toIntOrNull() ?: DEFAULT_NOTIFICATION_ID
        // A tap opens the map, which removes the server message it was about from its list.
        val open = Intent(this, MapActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a service. CLEAR_TOP reuses an existing
            // MapActivity instead of stacking another.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            userMessageId?.let { putExtra(UserMessage.KEY_MESSAGE_ID, it) }
        }
        // The notification id is also the request code, so each id keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the new extras for a repeated id.
        val contentIntent = PendingIntent.getActivity(
            this, notificationId, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(this, getString(StringResourceIds.ride_notification_channel_id))
            .setSmallIcon(DrawableRes.ic_notification_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(this).notify(notificationId, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope's job, so token posts still running stop with the service.
        scope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
    }

    companion object {
        /** The update broadcast MapActivity listens to while it is shown. */
        const val ACTION_UPDATE = "com.flamingoscoters.android.update"
        const val KEY_TRIP_ID = "tripId"
        /**
         * Shared by every message without a numeric id, so each such notification replaces the
         * previous one.
         */
        private const val DEFAULT_NOTIFICATION_ID = 302
    }
}

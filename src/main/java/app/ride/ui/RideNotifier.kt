/*
 * Sets up and posts the ride notification. ensureChannel creates a channel from string resource
 * ids only on API 26 and later, and only when no channel with that id exists yet.
 * showRideNotification builds a high-priority notification that stays after a tap and opens
 * MapActivity. When no channel id or title is given, it uses the ride channel resources. It posts
 * only when POST_NOTIFICATIONS is granted. On API 26 and later the channel must already exist, or
 * the system does not show the notification.
 */
package app.ride.ui

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.resources.ColorIds
import app.resources.DrawableRes
import app.resources.StringResourceIds
import com.miroza.android.map.MapActivity
import com.miroza.android.permissions.PermissionsActivity

/**
 * Creates the ride notification channel and posts the ride notification.
 */
object RideNotifier {

    fun ensureChannel(
        host: PermissionsActivity,
        channelMapId: Int,
        channelNameId: Int,
        channelDescriptionId: Int,
        sound: Uri?,
        channelGroupId: String?
    ) {
        // Below API 26 this does nothing, and the notification's own priority governs how it
        // alerts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channelId = host.getString(channelMapId)
            // An existing channel is left as it is. After creation Android ignores app changes to
            // a channel's importance and sound, so a later call cannot alter them.
            val nd: NotificationChannel? = notificationManager.getNotificationChannel(channelId)
            if (nd == null) {
                val channelName = host.getString(channelNameId)
                val description = host.getString(channelDescriptionId)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(channelId, channelName, importance)
                mChannel.description = description
                mChannel.setShowBadge(true)

                if (sound != null) {
                    // Empty default audio attributes go with the sound; with no sound, the channel
                    // keeps the system default sound.
                    val audioAttributes = AudioAttributes.Builder().build()
                    mChannel.setSound(sound, audioAttributes)
                }

                if (channelGroupId != null) {
                    mChannel.group = channelGroupId
                }

                notificationManager.createNotificationChannel(mChannel)
            }
        }
    }

    fun showRideNotification(
        host: Context?,
        rideChannel: String?,
        channelName: String?,
        newRideMessage: String,
        className: String? = null
    ) {
        // A null context posts nothing and gives no sign of it.
        if (host == null) return

        val intent_id: Int = 104

        var intent = Intent(host, MapActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            // When given, className becomes the intent action, not a component; the target stays
            // MapActivity.
            className?.let { action = it }
            // Puts an explicit null under "userMessageId", so the key is present but has no value.
            putExtra("userMessageId", null as String?)
        }
        // Only FLAG_IMMUTABLE is set: if an equal PendingIntent already exists (same request code,
        // action and component), that one is returned with its old extras.
        val contentIntent = PendingIntent.getActivity(
            host, intent_id, intent, PendingIntent.FLAG_IMMUTABLE
        )
        // The fallback id must name a channel that ensureChannel created for the notification to
        // appear on API 26 and later.
        val channelId = rideChannel ?: host.getString(StringResourceIds.ride_notification_channel_id)
        val builder = NotificationCompat.Builder(host, channelId)
        builder.setSmallIcon(DrawableRes.ic_notification_icon)
        builder.setContentTitle(
            channelName ?: host.getString(StringResourceIds.ride_notification_channel_name)
        )
        builder.setContentText(newRideMessage)
        // Priority and public visibility act below API 26 and on the lock screen; on newer devices
        // the channel importance decides alerting.
        builder.priority = Notification.PRIORITY_HIGH
        builder.setCategory(Notification.CATEGORY_NAVIGATION)
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        builder.setContentIntent(contentIntent)
        val style = NotificationCompat.BigTextStyle()
        style.bigText(newRideMessage)
        builder.setStyle(style)
        // The notification stays in the shade after the user taps it.
        builder.setAutoCancel(false)
        // Context.getColor exists only from API 23, so older devices keep the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setColor(host.getColor(ColorIds.colorPrimary))
        }

        val notification = builder.build()

        val notificationManager = NotificationManagerCompat.from(host)
        val hasPermission =
            ContextCompat.checkSelfPermission(host, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        // Without the grant, the built notification is discarded and the caller is not told.
        if (hasPermission) {
            // NotificationManagerCompat delivers through a side channel where the notification
            // asks for one, and posts it directly otherwise.
            notificationManager.notify(301, notification)
        }
    }
}

/*
 * Robolectric tests that drive the push messaging service the way the platform would, by building
 * it and calling onNewToken or onMessageReceived directly. They then check the effects on the fake
 * backend, on shared preferences, on posted notifications and on the message sheets over the map.
 * Each test resets and signs in before it launches the map. It calls AppStart.idle() after every
 * service call and before its assertions. The sheets helper finds UserMessageBottomSheet fragments
 * by walking from the map's nav host to its primary navigation fragment's children.
 */
package com.miroza.android.notification

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuthStandIn
import com.google.firebase.messaging.RemoteMessage
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import com.miroza.android.tool.push.FlamingoMessagingService
import android.widget.TextView
import backend.SupportEndpoints
import com.miroza.android.map.MapActivity
import notification.active.UserMessageBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * A getter, so the application is looked up on every access instead of being captured once.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // LocalBroadcastManager keeps the first test's application in a static; each test has its own.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // Reset comes before signIn, so each test starts from an empty state with one signed-in
        // user, whose uid the assertions get from AppStart.PHONE.
        AppStart.reset()
        AppStart.signIn()
    }

    /** The messaging service as the platform creates it when a token or a message arrives. */
    private fun service() = Robolectric.buildService(FlamingoMessagingService::class.java).create().get()

    /**
     * Opens the preference file named by the app's own resource, so the test reads the same values
     * the service wrote.
     */
    private fun prefs() = app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

    @Test
    fun newTokenIsSentToTheBackend() {
        AppStart.launch()
        // The token is expected in two places: in the backend, keyed by the signed-in user's uid,
        // and in preferences under latest_fcm_token.
        service().onNewToken("token-1")
        AppStart.idle()
        assertEquals("token-1", AppStart.backend.state.pushTokens[FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)])
        assertEquals("token-1", prefs().getString("latest_fcm_token", null))
    }

    @Test
    fun tripMessageReachesTheMapAndShowsANotification() {
        AppStart.launch()
        // Granted before the message arrives, so the notification the service posts can be read
        // back from the shadow NotificationManager.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A data-only message: the string tripId "77" is expected to be stored as the int 77, and
        // title becomes the notification's content title.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("tripId", "77").addData("title", "Ride started").addData("body", "Enjoy the ride").build()
        service().onMessageReceived(message)
        AppStart.idle()
        assertEquals(77, prefs().getInt("current_trip_id", -1))
        // single() fails on zero notifications or on more than one, so this also checks that
        // exactly one was posted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ride started", shadowOf(posted).contentTitle)
    }

    @Test
    fun userMessagePushTakesThatMessageOffTheMap() {
        val first = SupportEndpoints.addMessage("Helmets", "Wear one")
        val second = SupportEndpoints.addMessage("Parking", "Park tidily")
        val activity = AppStart.launch().get()
        assertEquals(listOf("Wear one"), sheets(activity).map { it.requireView().findViewById<TextView>(R.id.notificationPrompt)!!.text.toString() })
        // The push carries only userMessageId, set to the second message's id as a string.
        service().onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("userMessageId", second.toString()).build())
        AppStart.idle()
        // Closing the shown message would bring up the next one, had the push not removed it.
        sheets(activity).single().dialog!!.cancel()
        AppStart.idle()
        // Only the first message counts as acknowledged: cancelling its sheet acknowledges it,
        // while the one the push removed is never acknowledged.
        assertEquals(setOf(first), SupportEndpoints.acknowledgedBy(FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)))
        assertTrue(sheets(activity).isEmpty())
    }

    /**
     * The !! calls fail the test if the map screen is not the one showing.
     */
    private fun sheets(activity: MapActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment)!!.childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.filterIsInstance<UserMessageBottomSheet>()
}

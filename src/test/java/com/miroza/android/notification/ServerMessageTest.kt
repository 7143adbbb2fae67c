package com.miroza.android.notification

import android.widget.TextView
import backend.SupportEndpoints
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.map.MapFragment
import com.miroza.android.notification.model.UserMessage
import com.miroza.android.testing.AppStart
import notification.active.UserMessageBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerMessageTest {
    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
    }

    private fun mapFragment(activity: MapActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment)!!.childFragmentManager.primaryNavigationFragment as MapFragment

    private fun messageSheet(activity: MapActivity) =
        mapFragment(activity).childFragmentManager.fragments.filterIsInstance<UserMessageBottomSheet>().single()

    @Test
    fun messagePrimaryActionIsAcknowledgedAndOpensItsPage() {
        val id = SupportEndpoints.addMessage(
            "Helmets", "Wear one", primaryAction = UserMessage.ACTION_INTERNAL_WEBVIEW,
            primaryActionText = "Read", primaryActionUrl = "https://flamingo.example/helmets",
        )
        val activity = AppStart.launch().get()
        val sheet = messageSheet(activity)
        assertEquals("Wear one", sheet.requireView().findViewById<TextView>(R.id.notificationPrompt)!!.text.toString())
        sheet.requireView().findViewById<TextView>(R.id.actionButton)!!.performClick()
        AppStart.idle()
        assertEquals(setOf(id), SupportEndpoints.acknowledgedBy(FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)))
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.webContentFragment, entry.destination.id)
        assertEquals("https://flamingo.example/helmets", entry.arguments!!.getString("argWebviewUrl"))
    }
}

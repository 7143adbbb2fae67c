/*
 * Robolectric tests that add support messages to the fake backend before launching the map, then
 * tap the buttons of the UserMessageBottomSheet it shows. They check that the tap acknowledges the
 * message and where it leads. The sheet is read right after the launch. mapFragment and
 * messageSheet reach it from the activity's nav host through the MapFragment's child fragments,
 * and messageSheet expects exactly one sheet.
 */
package com.miroza.android.notification

import android.content.Intent
import android.view.View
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
import org.robolectric.Shadows.shadowOf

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
            primaryActionText = "Read", primaryActionUrl = "https://scooters.example/helmets",
        )
        val activity = AppStart.launch().get()
        val sheet = messageSheet(activity)
        assertEquals("Wear one", sheet.requireView().findViewById<TextView>(R.id.notificationPrompt)!!.text.toString())
        // One tap both acknowledges the message with the backend and navigates in-app to
        // webContentFragment, with the message URL passed as argWebviewUrl.
        sheet.requireView().findViewById<TextView>(R.id.actionButton)!!.performClick()
        AppStart.idle()
        assertEquals(setOf(id), SupportEndpoints.acknowledgedBy(FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)))
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.webContentFragment, entry.destination.id)
        assertEquals("https://scooters.example/helmets", entry.arguments!!.getString("argWebviewUrl"))
    }

    @Test
    fun messageActionsLeadToTheirScreens() {
        // Launches the map with one message and taps its primary button, or its secondary one when it has a secondary action.
        fun tapAction(primary: String, secondary: String? = null): MapActivity {
            // Resets and signs in on every call, so each case starts from a clean backend holding
            // only its own message.
            AppStart.reset()
            AppStart.signIn()
            SupportEndpoints.addMessage(
                "News", "Read", primaryAction = primary, primaryActionText = "Go", primaryActionUrl = "https://scooters.example/news",
                secondaryAction = secondary, secondaryActionText = secondary?.let { "Other" },
            )
            val activity = AppStart.launch().get()
            // With a secondary action the alternative button is tapped, otherwise the action
            // button. For example, ACTION_GO_PASS with ACTION_END_TRIP taps alternativeButton and
            // is expected to land on endMultipleTripsFragment.
            messageSheet(activity).requireView().findViewById<TextView>(if (secondary != null) R.id.alternativeButton else R.id.actionButton)!!.performClick()
            AppStart.idle()
            return activity
        }
        assertEquals(R.id.endMultipleTripsFragment, AppStart.destination(tapAction(UserMessage.ACTION_GO_PASS, UserMessage.ACTION_END_TRIP)))
        val report = tapAction(UserMessage.ACTION_INCIDENT)
        assertEquals(R.id.reportReasonFragment, AppStart.destination(report))
        // The incident report screen is expected to show its inaccessibleButton.
        assertEquals(View.VISIBLE, report.findViewById<View>(R.id.inaccessibleButton)!!.visibility)
        assertEquals(R.id.subscriptionFragment, AppStart.destination(tapAction(UserMessage.ACTION_GO_PASS)))
        // The external web action leaves the app: it starts an ACTION_VIEW activity on the message
        // URL instead of navigating inside the app.
        val page = shadowOf(tapAction(UserMessage.ACTION_EXTERNAL_WEBVIEW)).nextStartedActivity!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://scooters.example/news", page.dataString)
    }
}

/*
 * Opens support from the map's drawer and follows it through a topic and an article, the call and
 * contact actions, and the retry shown when there are no topics. SupportEndpoints holds the topics
 * and receives the messages. The click and texts helpers search the decor view by text, so the
 * tests reach rows by what they show rather than by id.
 */
package com.miroza.android.support

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.SupportEndpoints
import com.google.android.material.navigation.NavigationView
import com.miroza.android.R
import com.miroza.android.ThankYouFragment
import com.miroza.android.map.MapActivity
import com.miroza.android.testing.AppStart
import com.miroza.android.testing.AppStart.find
import com.miroza.android.testing.AppStart.tap
import android.content.Intent
import android.os.Looper
import com.google.android.material.textfield.TextInputLayout
import com.miroza.android.map.MapFragment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupportTest {
    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
    }

    @Test
    fun readsAnArticleAndSendsAMessage() {
        // Adds one topic with one article. The article's title is what the contact message later
        // reports as its topic.
        SupportEndpoints.addTopic("Payments", "Paying for rides", mapOf("Refunds" to "Refunds take five days, or call 0800 555 0100."))
        val activity = AppStart.launch().get()
        // performIdentifierAction runs the drawer item's handler, just as a tap on the item does.
        activity.findViewById<NavigationView>(R.id.mapNavView)!!.menu.performIdentifierAction(R.id.supportFragment, 0)
        AppStart.idle()
        click(activity, "Payments")
        click(activity, "Refunds")
        assertTrue(texts(activity).contains("Refunds take five days, or call 0800 555 0100."))
        activity.findViewById<View>(R.id.callFlamingo)!!.performClick()
        // The call button only starts a dial intent, which is read here from the queue of started
        // activities.
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        activity.findViewById<View>(R.id.moreHelp)!!.performClick()
        AppStart.idle()
        tap(activity.findViewById(R.id.sendMessageButton)!!)
        // An empty message is refused, and nothing reaches the server.
        assertEquals(activity.getString(R.string.support_contact_error_required), activity.findViewById<TextInputLayout>(R.id.contactMessage)!!.error)
        assertTrue(SupportEndpoints.contactMessages().isEmpty())
        activity.findViewById<TextView>(R.id.contactMessageInput)!!.text = "My refund is late"
        tap(activity.findViewById(R.id.sendMessageButton)!!)
        AppStart.idle()
        val sent = SupportEndpoints.contactMessages().single()
        assertEquals("Refunds", sent.path("topic").asText())
        assertTrue(sent.path("message").asText().contains("My refund is late"))
        assertTrue(current(activity) is ThankYouFragment)
        assertEquals(activity.getString(R.string.support_contact_thank_you), activity.findViewById<TextView>(R.id.thankYouPrompt)!!.text.toString())
        // The main looper is paused, so the thank-you screen's delayed return to the map runs only
        // when its clock moves on. Three seconds is enough for that return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(current(activity) is MapFragment)
    }

    @Test
    fun noTopicsShowAMessageWhoseRetryFetchesThemAgain() {
        val activity = AppStart.launch().get()
        activity.findViewById<NavigationView>(R.id.mapNavView)!!.menu.performIdentifierAction(R.id.supportFragment, 0)
        AppStart.idle()
        // With no topics on the server, the screen shows the missing-content message in place of a
        // list.
        assertTrue(texts(activity).contains(activity.getString(R.string.support_missing_content_message)))
        SupportEndpoints.addTopic("Payments", "Paying for rides", mapOf("Refunds" to "Refunds take five days."))
        tap(activity.findViewById(R.id.retryButton)!!)
        assertTrue(texts(activity).contains("Payments"))
    }

    private fun current(activity: MapActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun click(activity: MapActivity, text: String) {
        val view = find(activity.window.decorView) { it is TextView && it.text.toString() == text }
            ?: error("No \"$text\" in ${texts(activity)}")
        var clickable: View = view
        // The text is often not the view that listens for clicks, so the walk climbs to the
        // nearest ancestor with a listener. It stops at the window root, whose parent is not a
        // View.
        while (!clickable.hasOnClickListeners() && clickable.parent is View) clickable = clickable.parent as View
        clickable.performClick()
        AppStart.idle()
    }

    private fun texts(activity: MapActivity): List<String> {
        val out = mutableListOf<String>()
        // The test always answers false, so find visits every view. out collects, in depth-first
        // order, the text of each TextView that is itself visible.
        find(activity.window.decorView) { if (it is TextView) out += it.text.toString(); false }
        return out
    }
}

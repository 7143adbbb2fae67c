/*
 * Robolectric tests for buying subscriptions. Each test adds a City Pass with two plans, opens the
 * subscriptions screen, picks the first plan and confirms in the SubscriptionPurchaseSheet dialog.
 * That dialog is found by its class-name tag among the current screen's child fragments. The
 * outcome depends on the setup: a saved card is charged at once, with no card
 * BillingStandIn.answerNextPaid decides the sheet payment, and an unpaid trip sends the rider to
 * pay that ride first. Results are checked against SubscriptionEndpoints for the signed-in user's
 * uid and against the lists shown.
 */
package com.miroza.android.payment

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.PaymentEndpoints
import backend.SubscriptionEndpoints
import com.miroza.android.tool.ButtonWithProgress
import com.google.android.material.navigation.NavigationView
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.testing.AppStart
import com.google.firebase.auth.FirebaseAuthStandIn
import com.stripe.android.paymentsheet.BillingStandIn
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
        // Two plans are given, so subscriptionPlans is expected to show two rows.
        SubscriptionEndpoints.addSubscription("City Pass", 60, "daily", listOf(Triple("Week", 7, 1500), Triple("Month", 30, 4900)))
    }

    private fun openSubscriptions(): MapActivity {
        val activity = AppStart.launch().get()
        activity.findViewById<NavigationView>(R.id.mapNavView)!!.menu.performIdentifierAction(R.id.subscriptionFragment, 0)
        AppStart.idle()
        return activity
    }

    private fun nav(activity: MapActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).navController

    private fun list(activity: MapActivity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }

    @Test
    fun subscriptionsShowThePassWhereTheRiderIs() {
        val activity = openSubscriptions()
        assertEquals(R.id.subscriptionFragment, nav(activity).currentDestination?.id)
        assertTrue(activity.findViewById<TextView>(R.id.availableSubscriptionPrompt)!!.text.contains("City Pass"))
        assertEquals(2, list(activity, R.id.subscriptionPlans).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activeSubscriptions)!!.visibility)
    }

    @Test
    fun purchasePaidThroughPaymentSheetBecomesActiveAndCanStopRenewing() {
        val activity = openSubscriptions()
        list(activity, R.id.subscriptionPlans).getChildAt(0).performClick()
        AppStart.idle()
        // The screen's subscribe button opens the purchase sheet, which has its own
        // subscribeButton used below.
        activity.findViewById<View>(R.id.subscribeButton)!!.performClick()
        AppStart.idle()
        // No card is saved, so the server asks for the purchase to be paid through PaymentSheet.
        BillingStandIn.answerNextPaid()
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
        // The sheet is found by its class-name tag. Reading dialog!! fails the test if the sheet
        // is not showing.
        val sheet = screen.childFragmentManager.findFragmentByTag("com.miroza.android.subscriptions.SubscriptionPurchaseSheet") as androidx.fragment.app.DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.subscribeButton)!!.performClick()
        AppStart.idle()
        val active = list(activity, R.id.activeSubscriptions)
        assertEquals(1, active.adapter!!.itemCount)
        // Opens the active subscription. Tapping cancelPrompt and then footer stops renewal:
        // paymentStatus stays paid while autoRenew becomes false.
        active.getChildAt(0).performClick()
        AppStart.idle()
        assertEquals(R.id.activeSubscriptionFragment, nav(activity).currentDestination?.id)
        activity.findViewById<View>(R.id.cancelPrompt)!!.performClick()
        AppStart.idle()
        activity.findViewById<View>(R.id.footer)!!.performClick()
        AppStart.idle()
        val uid = FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)
        val subscription = SubscriptionEndpoints.subscriptionsOf(uid).single()
        assertEquals("paid", subscription.path("paymentStatus").asText())
        assertFalse(subscription.path("autoRenew").asBoolean())

        // The purchase is among the subscription payments, whose receipt can be emailed.
        nav(activity).popBackStack(R.id.subscriptionFragment, false)
        AppStart.idle()
        shadowOf(activity).clickMenuItem(R.id.paymentHistory)
        AppStart.idle()
        activity.findViewById<View>(R.id.paymentReceiptButton)!!.performClick()
        AppStart.idle()
        // Exactly one receipt request is expected after tapping the receipt button.
        assertEquals(1, SubscriptionEndpoints.receiptsRequested().size)
    }
    /**
     * The uid for AppStart.PHONE, under which the backend's subscriptions are read.
     */
    private fun uid() = FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)

    /** Picks the first plan and subscribes in the purchase sheet. */
    private fun subscribe(activity: MapActivity) {
        list(activity, R.id.subscriptionPlans).getChildAt(0).performClick()
        AppStart.idle()
        activity.findViewById<View>(R.id.subscribeButton)!!.performClick()
        AppStart.idle()
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
        val sheet = screen.childFragmentManager.findFragmentByTag("com.miroza.android.subscriptions.SubscriptionPurchaseSheet") as androidx.fragment.app.DialogFragment
        // Clicks the subscribe button inside the sheet's dialog, not the one on the screen behind
        // it.
        sheet.dialog!!.findViewById<View>(R.id.subscribeButton)!!.performClick()
        AppStart.idle()
    }

    @Test
    fun purchaseWithASavedCardIsChargedAtOnce() {
        val activity = AppStart.launch().get()
        AppStart.openFromDrawer(activity, R.id.paymentFragment)
        BillingStandIn.answerNextPaid()
        val setup = activity.findViewById<View>(R.id.paymentSetupButton)!!
        ((setup as? ButtonWithProgress)?.getChildAt(0) ?: setup).performClick()
        AppStart.idle()
        assertTrue(PaymentEndpoints.hasPaymentMethod(uid()))
        AppStart.openFromDrawer(activity, R.id.subscriptionFragment)
        subscribe(activity)
        assertEquals("paid", SubscriptionEndpoints.subscriptionsOf(uid()).single().path("paymentStatus").asText())
        assertEquals(1, list(activity, R.id.activeSubscriptions).adapter!!.itemCount)
    }

    @Test
    fun unpaidSubscriptionIsPaidFromItsPrompt() {
        val activity = openSubscriptions()
        // With no card saved and no paid answer primed, the purchase is recorded as unpaid.
        subscribe(activity)
        assertEquals("unpaid", SubscriptionEndpoints.subscriptionsOf(uid()).single().path("paymentStatus").asText())
        // Going back and reopening from the drawer reloads the screen, so the unpaid prompt shows.
        nav(activity).popBackStack()
        AppStart.openFromDrawer(activity, R.id.subscriptionFragment)
        val prompt = activity.findViewById<View>(R.id.unpaidSubscriptionPrompt)!!
        assertEquals(View.VISIBLE, prompt.visibility)
        // The paid answer is primed before the prompt is tapped. That payment moves the same
        // subscription from unpaid to paid and hides the prompt.
        BillingStandIn.answerNextPaid()
        prompt.performClick()
        AppStart.idle()
        assertEquals("paid", SubscriptionEndpoints.subscriptionsOf(uid()).single().path("paymentStatus").asText())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.unpaidSubscriptionPrompt)!!.visibility)
    }

    @Test
    fun unpaidTripSendsThePurchaseToPayTheRide() {
        val state = AppStart.backend.state
        val id = state.nextId()
        // A failed 650 trip for this user, built the same way as in PaymentTest's unpaidTrip.
        state.trips[id] = ObjectMapper().createObjectNode().put("id", id).put("status", "FINISHED")
            .put("startTime", "2026-12-01T10:00:00.000Z").put("endTime", "2026-12-01T10:12:00.000Z")
            .put("startLatitude", -36.8485).put("startLongitude", 174.7633).put("endLatitude", -36.85).put("endLongitude", 174.765)
            .put("duration", 12).put("currency", "NZD").put("standardCost", 650).put("actualCost", 650).put("paymentStatus", "failed")
        state.tripOwners[id] = uid()
        val activity = openSubscriptions()
        subscribe(activity)
        // The purchase leads to ridePaymentFragment instead, and no subscription is created while
        // the trip is unpaid.
        assertEquals(R.id.ridePaymentFragment, nav(activity).currentDestination?.id)
        assertTrue(SubscriptionEndpoints.subscriptionsOf(uid()).isEmpty())
    }
}

package com.miroza.android.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.SubscriptionEndpoints
import com.google.android.material.navigation.NavigationView
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.testing.AppStart
import com.stripe.android.paymentsheet.BillingStandIn
import org.junit.Assert.assertEquals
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

    private fun current(activity: MapActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun list(activity: MapActivity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }

    private fun click(view: View?) {
        view!!.performClick()
        AppStart.idle()
    }

    /** Picks the first plan and confirms it in the purchase sheet. */
    private fun subscribe(activity: MapActivity) {
        click(list(activity, R.id.subscriptionPlans).getChildAt(0))
        click(activity.findViewById(R.id.subscribeButton))
        val sheet = current(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        click(sheet.requireView().findViewById(R.id.subscribeButton))
    }

    private fun uid() = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid

    @Test
    fun subscriptionsShowThePassWhereTheRiderIs() {
        val activity = openSubscriptions()
        assertEquals(R.id.subscriptionFragment, nav(activity).currentDestination?.id)
        assertTrue(activity.findViewById<TextView>(R.id.availableSubscriptionPrompt)!!.text.contains("City Pass"))
        assertEquals(2, list(activity, R.id.subscriptionPlans).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activeSubscriptions)!!.visibility)
    }

    @Test
    fun purchasePaidThroughStripeBecomesAnActiveSubscription() {
        val activity = openSubscriptions()
        BillingStandIn.answerNextPaid()
        subscribe(activity)
        val bought = SubscriptionEndpoints.subscriptionsOf(uid()).single()
        assertEquals("paid", bought.path("paymentStatus").asText())
        assertEquals("active", bought.path("status").asText())
        assertEquals(1, list(activity, R.id.activeSubscriptions).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.unpaidSubscriptionPrompt)!!.visibility)
    }

    @Test
    fun unpaidPurchaseIsOfferedForPaymentUntilPaid() {
        val activity = openSubscriptions()
        subscribe(activity)
        assertEquals("unpaid", SubscriptionEndpoints.subscriptionsOf(uid()).single().path("paymentStatus").asText())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.unpaidSubscriptionPrompt)!!.visibility)
        BillingStandIn.answerNextPaid()
        click(activity.findViewById(R.id.unpaidSubscriptionPrompt))
        assertEquals("paid", SubscriptionEndpoints.subscriptionsOf(uid()).single().path("paymentStatus").asText())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.unpaidSubscriptionPrompt)!!.visibility)
    }

    @Test
    fun activeSubscriptionIsShownAndCancelled() {
        val activity = openSubscriptions()
        BillingStandIn.answerNextPaid()
        subscribe(activity)
        click(list(activity, R.id.activeSubscriptions).getChildAt(0))
        assertEquals(R.id.activeSubscriptionFragment, nav(activity).currentDestination?.id)
        assertTrue(activity.findViewById<TextView>(R.id.minutesValue)!!.text.contains("60"))
        click(activity.findViewById(R.id.cancelPrompt))
        assertEquals(R.id.cancelSubscriptionFragment, nav(activity).currentDestination?.id)
        click(activity.findViewById(R.id.footer))
        assertEquals(false, SubscriptionEndpoints.subscriptionsOf(uid()).single().path("autoRenew").asBoolean())
        assertEquals(R.id.subscriptionFragment, nav(activity).currentDestination?.id)
    }

    @Test
    fun subscriptionPaymentsListAndEmailAReceipt() {
        val activity = openSubscriptions()
        BillingStandIn.answerNextPaid()
        subscribe(activity)
        shadowOf(activity).clickMenuItem(R.id.paymentHistory)
        AppStart.idle()
        assertEquals(R.id.subscriptionPaymentsFragment, nav(activity).currentDestination?.id)
        val payments = list(activity, R.id.items)
        assertEquals(1, payments.adapter!!.itemCount)
        click(payments.getChildAt(0).findViewById(R.id.paymentReceiptButton))
        assertEquals(1, SubscriptionEndpoints.receiptsRequested().size)
    }
}

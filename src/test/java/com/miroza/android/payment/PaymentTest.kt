/*
 * Robolectric tests for the payment screens: adding a card, paying an unpaid trip from ride
 * history or from a blocked ride start, redeeming voucher codes, and changing plan with an ID
 * photo. Data is written straight into the fake backend's state or added through the
 * PaymentEndpoints helpers. Each successful payment is primed beforehand with
 * BillingStandIn.answerNextPaid(), and the tests that skip that call check the failure path. The
 * click, list and payFromRideHistory helpers hold the shared steps: clicking the view that takes
 * the tap, laying out a list so its rows exist, and idling before the next check.
 */
package com.miroza.android.payment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.MapEndpoints
import backend.PaymentEndpoints
import com.miroza.android.ride.RideStart
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.testing.AppStart
import com.miroza.android.testing.AppStart.destination
import com.miroza.android.testing.AppStart.openFromDrawer
import com.miroza.android.testing.AppStart.texts
import com.miroza.android.testing.AppStart.waitFor
import com.miroza.android.tool.ButtonWithProgress
import com.stripe.android.paymentsheet.BillingStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * Builds the JSON trip records that are stored in the backend state.
     */
    private val json = ObjectMapper()

    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
    }

    private fun uid() = FirebaseAuth.getInstance().currentUser!!.uid

    /**
     * Stores a FINISHED trip with paymentStatus failed and the given cost, then returns its id.
     * The cost is read in hundredths, so 650 shows as 6.50 and 400 as 4.00 on the payment screen.
     */
    private fun unpaidTrip(cost: Int): Int {
        val state = AppStart.backend.state
        val id = state.nextId()
        // The same id serves both as the map key and as the record's id field.
        state.trips[id] = json.createObjectNode().put("id", id).put("status", "FINISHED")
            .put("startTime", "2026-12-01T10:00:00.000Z").put("endTime", "2026-12-01T10:12:00.000Z")
            .put("startLatitude", -36.8485).put("startLongitude", 174.7633).put("endLatitude", -36.85).put("endLongitude", 174.765)
            .put("duration", 12).put("currency", "NZD").put("standardCost", cost).put("actualCost", cost).put("paymentStatus", "failed")
        // Ties the trip to the signed-in user's uid, the user the ride history and payment screens
        // load for.
        state.tripOwners[id] = uid()
        return id
    }

    /**
     * Clicks the view with the given id. For a ButtonWithProgress it clicks the child at index 0
     * instead of the container. It then idles, so the click's work is done before the caller
     * asserts.
     */
    private fun click(activity: MapActivity, id: Int) {
        val view = activity.findViewById<View>(id)!!
        ((view as? ButtonWithProgress)?.getChildAt(0) ?: view).performClick()
        AppStart.idle()
    }

    /**
     * Measures and lays out the list at 1080 by 1920, so the RecyclerView creates its rows and
     * getChildAt has something to return.
     */
    private fun list(activity: MapActivity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }

    @Test
    fun paymentHubAddsACardPaidThroughStripe() {
        val activity = AppStart.launch().get()
        openFromDrawer(activity, R.id.paymentFragment)
        assertEquals(R.id.paymentFragment, destination(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.missingPaymentMethods)!!.visibility)
        // Primed before the tap, so the next payment the app starts is answered as paid.
        BillingStandIn.answerNextPaid()
        click(activity, R.id.paymentSetupButton)
        assertTrue(PaymentEndpoints.hasPaymentMethod(uid()))
        assertEquals(1, list(activity, R.id.paymentMethods).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.missingPaymentMethods)!!.visibility)
    }

    @Test
    fun unpaidCardSetupShowsTheErrorAndAddsNoCard() {
        val activity = AppStart.launch().get()
        openFromDrawer(activity, R.id.paymentFragment)
        // No paid answer is primed, so the setup fails: no card is added, the error text appears
        // and the missing-methods hint stays visible.
        click(activity, R.id.paymentSetupButton)
        assertFalse(PaymentEndpoints.hasPaymentMethod(uid()))
        // Searches every text under the window's decor view, so the error is found wherever it is
        // displayed.
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.payment_setup_error)))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.missingPaymentMethods)!!.visibility)
    }

    /** Opens the ride history and taps the payment of its first, unpaid ride. */
    private fun payFromRideHistory(): MapActivity {
        val activity = AppStart.launch().get()
        openFromDrawer(activity, R.id.rideHistoryFragment)
        // The only trip is the unpaid one, so the first row holds its retry button, which opens
        // the ride payment screen.
        list(activity, R.id.items).getChildAt(0).findViewById<View>(R.id.retryPaymentButton)!!.performClick()
        AppStart.idle()
        return activity
    }

    @Test
    fun outstandingTripIsPaidFromRideHistory() {
        val trip = unpaidTrip(650)
        val activity = payFromRideHistory()
        assertEquals(R.id.ridePaymentFragment, destination(activity))
        // The 650 cost from unpaidTrip is expected to appear as 6.50.
        assertTrue(activity.findViewById<TextView>(R.id.balanceDue)!!.text.contains("6.50"))
        BillingStandIn.answerNextPaid()
        click(activity, R.id.payButton)
        // The backend record is expected to move from failed to successful.
        assertEquals("successful", AppStart.backend.state.trips[trip]!!.path("paymentStatus").asText())
        assertEquals(R.id.thankYouFragment, destination(activity))
    }

    @Test
    fun unpaidTripStopsTheRideStartUntilItIsPaid() {
        val activity = RideStart.open()
        // The trip is added after the ride start screen opens. Entering the vehicle's code is what
        // leads to the payment screen.
        val trip = unpaidTrip(400)
        // Adds a scooter with the code 123-456, which the test then types.
        MapEndpoints.addVehicle("SCOOTER", "SC01", "123-456", -36.8485, 174.7633)
        RideStart.typeCode(activity, "123-456")
        assertEquals(R.id.ridePaymentFragment, destination(activity))
        // The balance is polled with waitFor instead of being read at once, since the payment
        // screen may show before its amount does.
        waitFor { activity.findViewById<TextView>(R.id.balanceDue)!!.text.contains("4.00") }
        BillingStandIn.answerNextPaid()
        click(activity, R.id.payButton)
        assertEquals("successful", AppStart.backend.state.trips[trip]!!.path("paymentStatus").asText())
        // From ride start, a paid trip ends on successfulPaymentFragment. From ride history, the
        // same payment ends on thankYouFragment.
        assertEquals(R.id.successfulPaymentFragment, destination(activity))
    }

    @Test
    fun unpaidRidePaymentLeavesTheTripOutstanding() {
        val trip = unpaidTrip(650)
        val activity = payFromRideHistory()
        // With no paid answer primed, the payment fails: the screen stays on ridePaymentFragment
        // and the trip stays failed.
        click(activity, R.id.payButton)
        assertEquals(R.id.ridePaymentFragment, destination(activity))
        assertEquals("failed", AppStart.backend.state.trips[trip]!!.path("paymentStatus").asText())
        // The payment's failure comes back from the backend after the tap.
        waitFor { texts(activity.window.decorView).contains(activity.getString(R.string.payment_retry_failed_error)) }
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.payment_retry_failed_error)))
    }

    @Test
    fun voucherCodeIsAddedAndListed() {
        // The code is stored in upper case, but the test types it in lower case and still expects
        // one voucher, so matching must ignore case.
        PaymentEndpoints.addVoucherCode("RIDE5", "MINUTES", 5)
        val activity = AppStart.launch().get()
        openFromDrawer(activity, R.id.paymentFragment)
        activity.findViewById<EditText>(R.id.typeVoucherCodeInput)!!.setText("ride5")
        // voucherButton alone creates the voucher in the backend. addVoucherButton then leads to
        // the voucher list.
        click(activity, R.id.voucherButton)
        assertEquals(1, AppStart.backend.state.vouchers.size)
        click(activity, R.id.addVoucherButton)
        assertEquals(R.id.vouchersFragment, destination(activity))
        assertEquals(1, list(activity, R.id.activeVouchers).adapter!!.itemCount)
    }

    @Test
    fun unknownVoucherCodeIsRefused() {
        val activity = AppStart.launch().get()
        openFromDrawer(activity, R.id.paymentFragment)
        // An empty field gives the required error. An unknown code then replaces it with the
        // invalid error in the same TextInputLayout.
        click(activity, R.id.voucherButton)
        val layout = activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.typeVoucherCode)!!
        assertEquals(activity.getString(R.string.payment_error_voucher_code_required), layout.error)
        activity.findViewById<EditText>(R.id.typeVoucherCodeInput)!!.setText("NOPE")
        click(activity, R.id.voucherButton)
        assertEquals(activity.getString(R.string.payment_error_voucher_code_invalid), layout.error)
    }

    @Test
    fun planListWithoutPlansOpensAgain() {
        val activity = AppStart.launch().get()
        openFromDrawer(activity, R.id.paymentFragment)
        click(activity, R.id.changePlanButton)
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        click(activity, R.id.changePlanButton)
        assertEquals(R.id.availablePlansFragment, destination(activity))
        // With no plans the adapter may be unset, so a null adapter counts as zero rows.
        assertEquals(0, list(activity, R.id.items).adapter?.itemCount ?: 0)
    }

    @Test
    fun planIsChangedWithAnIdPhoto() {
        // One plan is added, so the list has exactly one row to pick.
        PaymentEndpoints.addPlan("STUDENT", "Student", "student card", "20% off", "Auckland")
        val activity = AppStart.launch().get()
        openFromDrawer(activity, R.id.paymentFragment)
        click(activity, R.id.changePlanButton)
        assertEquals(R.id.availablePlansFragment, destination(activity))
        val plans = list(activity, R.id.items)
        assertEquals(1, plans.adapter!!.itemCount)
        plans.getChildAt(0).findViewById<View>(R.id.pickButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.changePlanFragment, destination(activity))
        // pickPhotoButton starts a picker for a result. The test writes a 40 by 30 PNG into the
        // cache and returns its file Uri as the picker's answer.
        click(activity, R.id.pickPhotoButton)
        val photo = java.io.File(activity.cacheDir, "card.png")
        photo.outputStream().use {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        val picker = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
        // Answers the picker intent the app started with RESULT_OK, as a real picker would.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))
        AppStart.idle()
        click(activity, R.id.applyButton)
        // single() expects exactly one application, and its non-empty identification field shows
        // the picked photo was sent.
        val application = PaymentEndpoints.planApplications().single()
        assertEquals("STUDENT", application.path("plan").asText())
        assertTrue(application.path("identification").asText().isNotEmpty())
        assertEquals(R.id.thankYouFragment, destination(activity))
    }
}

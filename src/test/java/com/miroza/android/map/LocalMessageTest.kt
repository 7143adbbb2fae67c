/*
 * A signed-in rider with no payment method opens the map and gets a local-message sheet, found by
 * its class-name tag among the map fragment's children. The test checks that its title is the
 * no-payment-methods header and that its action button navigates the map's nav host to the payment
 * screen.
 */
package com.miroza.android.map

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import notification.active.LocalMessageBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalMessageTest {
    @Test
    fun riderWithoutPaymentMethodIsWarnedOnTheMapAndLedToPayment() {
        AppStart.reset()
        AppStart.signIn()
        val activity = AppStart.launch().get()
        // Idling lets the sheet be added before it is looked up by tag.
        AppStart.idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment
        val map = host.childFragmentManager.primaryNavigationFragment!!
        val sheet = map.childFragmentManager.findFragmentByTag(LocalMessageBottomSheet::class.java.name) as LocalMessageBottomSheet
        assertEquals(activity.getString(R.string.payment_no_methods_header), sheet.requireView().findViewById<TextView>(R.id.notificationTitle)!!.text.toString())
        sheet.requireView().findViewById<View>(R.id.actionButton)!!.performClick()
        // Navigation from the click completes only once the looper runs, so the destination is
        // read after idling.
        AppStart.idle()
        assertEquals(R.id.paymentFragment, host.navController.currentDestination!!.id)
    }
}

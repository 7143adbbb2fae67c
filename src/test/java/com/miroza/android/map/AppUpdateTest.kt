/*
 * Robolectric tests of the app-update sheet that the map shows over itself after sign-in. Each
 * test resets and signs in through AppStart, then either sets the version the FakeAppUpdateManager
 * offers or resolves a support ticket on the backend. It then launches MapActivity and finds the
 * sheet by its class name among the map fragment's children. The tests cover three cases: an
 * offered update that starts the Play flow, a too-low offer followed by a quiet relaunch, and a
 * resolved ticket's version prompting only once.
 */
package com.miroza.android.map

import android.app.Application
import android.content.Context
import androidx.navigation.fragment.NavHostFragment
import app.report.api.TripSupportService
import app.service.DefaultServiceFactory
import backend.SupportEndpoints
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuth
import com.miroza.android.report.model.TripSupportRequest
import kotlinx.coroutines.runBlocking
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.misc.SharedHelpers
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    @Test
    fun newerVersionOnPlayIsOfferedAndStartsTheUpdate() {
        AppStart.reset()
        AppStart.signIn()
        // The cast only holds when SharedHelpers hands this application a FakeAppUpdateManager;
        // any other manager makes it throw ClassCastException.
        val play = SharedHelpers.getInstance(ApplicationProvider.getApplicationContext<Application>()) as FakeAppUpdateManager
        play.setUpdateAvailable(2490)
        val activity = AppStart.launch().get()
        val sheet = sheet(activity) as AppUpdateSheet
        // An offered update shows the old-version prompt, not the latest-version prompt the ticket
        // test looks for.
        assertEquals(activity.getString(R.string.app_update_old_prompt), sheet.requireView().findViewById<TextView>(R.id.appUpdatePrompt)!!.text.toString())
        sheet.requireView().findViewById<TextView>(R.id.updateButton)!!.performClick()
        // Idling lets the work posted by the click run before the Play confirmation dialog is
        // checked.
        AppStart.idle()
        assertTrue(play.isConfirmationDialogVisible)
    }

    @Test
    fun updateBelowTheRequiredVersionIsNotOfferedAndTheCheckWaitsThreeDays() {
        AppStart.reset()
        AppStart.signIn()
        val play = SharedHelpers.getInstance(ApplicationProvider.getApplicationContext<Application>()) as FakeAppUpdateManager
        // At 2480 no sheet appears, although the first test shows that 2490 gets one.
        play.setUpdateAvailable(2480)
        val first = AppStart.launch()
        assertNull(sheet(first.get()))
        // The first activity goes through pause, stop and destroy so the next launch builds a new
        // MapActivity.
        first.pause().stop().destroy()
        play.setUpdateAvailable(2490)
        // Even with 2490 on offer, this relaunch shows nothing, because it comes before the next
        // check is due.
        assertNull(sheet(AppStart.launch().get()))
    }

    @Test
    fun theLatestVersionPromptIsShownOnceForTheVersionThatResolvedATicket() {
        AppStart.reset()
        AppStart.signIn()
        // The ticket is resolved in version code 2478, which the launch is expected to store.
        resolvedTicket(2478)
        val first = AppStart.launch()
        val activity = first.get()
        assertTrue(AppStart.texts(sheet(activity)!!.requireView()).contains(activity.getString(R.string.app_update_latest_prompt)))
        val preferences = activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
        // The default of 0 means nothing was stored, so reading 2478 proves the launch recorded
        // the version.
        assertEquals(2478, preferences.getInt("pref_latest_updated_version_code", 0))
        first.pause().stop().destroy()
        // Three days on, the next check finds the version already seen.
        preferences.edit().putLong("pref_next_update_check", 0).commit()
        // With the check due again, the stored 2478 keeps the same prompt from showing a second
        // time.
        assertNull(sheet(AppStart.launch().get()))
    }

    /** A support ticket of the rider's, resolved in the app version [versionCode]. */
    private fun resolvedTicket(versionCode: Int) {
        // The support request needs a trip, so a FINISHED trip with a fresh id is put straight
        // into the backend state.
        val state = AppStart.backend.state
        val tripId = state.nextId()
        state.trips[tripId] = ObjectMapper().createObjectNode().put("id", tripId).put("status", "FINISHED")
        // The trip belongs to the signed-in user, so signIn must come first or currentUser!!
        // throws.
        state.tripOwners[tripId] = FirebaseAuth.getInstance().currentUser!!.uid
        // runBlocking waits for the service answer, so the ticket id is in hand before resolving.
        val answer = runBlocking {
            DefaultServiceFactory().create(TripSupportService::class.java).submitTripSupport(TripSupportRequest(tripId, "OVERCHARGED", "Charged twice"))
        }
        // A failed request leaves body() or data null and throws here; the version name passed
        // alongside is "2.4.78".
        SupportEndpoints.resolveTicket(answer.body()!!.data!!.supportTicketId, versionCode, "2.4.78")
    }

    /** The update sheet, which the map shows over itself. */
    private fun sheet(activity: MapActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.findFragmentByTag(AppUpdateSheet::class.java.name)
}

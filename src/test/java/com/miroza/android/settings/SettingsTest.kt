/*
 * Covers the settings screens reached from the map's drawer header: logout, data reset, credits
 * and store links, AVAS, account deletion, phone change, language choice, and the crash report
 * screen. openSettings seeds a backend user for the fixed phone, signs in, launches the map and
 * clicks the drawer header. The helpers destination, current and click then read the navigation
 * state and press views, idling after each click. The tests check results in Firebase auth, the
 * Realm store, shared preferences, the backend's state and the intents the shadows record.
 */
package com.miroza.android.settings

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.app.Application
import com.miroza.android.FlamingoApplication
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ApplicationProvider
import app.resources.ErrorReporter
import backend.SupportEndpoints
import com.miroza.android.error.ErrorReportActivity
import com.miroza.android.language.LanguageActivity
import com.miroza.android.map.MapActivity
import org.robolectric.Robolectric
import android.content.Context
import android.content.Intent
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.miroza.android.login.model.FlamingoUser
import io.realm.Realm
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import app.resources.ResourceIds
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.login.LoginActivity
import com.miroza.android.tool.ButtonWithProgress
import com.miroza.android.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Computed on each read, so it always reflects the uid registered for the phone at that
     * moment.
     */
    private val uid get() = FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)

    /** A signed-up rider on the map opens settings from the drawer header. */
    private fun openSettings(): FragmentActivity {
        // Resets the app, then puts the user record under this phone's uid before sign-in and
        // launch, so the profile exists when the map loads.
        AppStart.reset()
        AppStart.backend.state.users[uid] = ObjectMapper().createObjectNode()
            .put("id", 7).put("firstName", "Aroha").put("lastName", "Ngata").put("email", "aroha@example.com")
            .put("phone", AppStart.PHONE).put("dateOfBirth", "1990-05-01T00:00:00.000Z").put("createdAt", "2024-01-01T00:00:00.000Z")
            .put("referralCode", "AROH7").put("avatarUrl", "").put("emailVerified", true).put("plan", "").put("avasEnabled", false)
        AppStart.signIn()
        val map = AppStart.launch().get()
        // The drawer header is clicked without opening the drawer. The assertion below proves it
        // still navigates to settings.
        map.findViewById<NavigationView>(ResourceIds.mapNavView)!!.getHeaderView(0).performClick()
        AppStart.idle()
        assertEquals(ResourceIds.settingsFragment, destination(map))
        return map
    }

    private fun destination(activity: Activity) = Navigation.findNavController(activity, ResourceIds.mapNavFragment).currentDestination?.id

    private fun current(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(ResourceIds.mapNavFragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * A ButtonWithProgress is clicked through its inner action button, since that is the view that
     * handles the press. Idling afterwards lets the resulting navigation or request settle.
     */
    private fun click(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)!!
        (if (view is ButtonWithProgress) view.findViewById<View>(ResourceIds.actionButton)!! else view).performClick()
        AppStart.idle()
    }

    private fun confirm(activity: FragmentActivity, tag: String) {
        val dialog = current(activity).childFragmentManager.findFragmentByTag(tag) as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
    }

    @Test
    fun logoutSignsOutAndReturnsToLogin() {
        val map = openSettings()
        // Signing in stores one user record in Realm, which logout must remove.
        Realm.getDefaultInstance().use { assertEquals(1, it.where(FlamingoUser::class.java).findAll().size) }
        click(map, ResourceIds.logoutButton)
        // Exactly one logout dialog must be among the settings page's child fragments.
        val dialogs = current(map).childFragmentManager.fragments.filterIsInstance<LogoutDialogFragment>()
        assertEquals(1, dialogs.size)
        (dialogs[0].dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()

        assertNull(FirebaseAuth.getInstance().currentUser)
        Realm.getDefaultInstance().use { assertEquals(0, it.where(FlamingoUser::class.java).findAll().size) }
        assertEquals(ResourceIds.loggedOutFragment, destination(map))
        // The move from the logged-out screen to login is delayed, so the clock is advanced by
        // 1500 ms before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(LoginActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
    }

    @Test
    fun resetDataClearsTheStoreAndThePreferencesThenFetchesTheRegionsAgain() {
        val map = openSettings()
        // The region is added before the reset so that the fetch after the reset can return it.
        backend.MapLayerEndpoints.addRegion(3, "Wellington", "NZ", -41.2, 174.9, -41.4, 174.7)
        val prefs = map.getSharedPreferences(map.getString(com.miroza.android.R.string.preference_file_key), Context.MODE_PRIVATE)
        prefs.edit().putBoolean("rate_the_app", true).putString("latest_fcm_token", "token-1").apply()
        click(map, ResourceIds.resetDataButton)
        val dialog = current(map).parentFragmentManager.findFragmentByTag(ResetDataDialogFragment::class.java.name) as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()

        assertEquals(map.getString(com.miroza.android.R.string.reset_data_confirmed), ShadowToast.getTextOfLatestToast())
        // The default is true, so reading false shows the reset wrote false for the key rather
        // than removing it.
        assertFalse(prefs.getBoolean("rate_the_app", true))
        // A blank stored token makes the next start send the push token again.
        assertEquals("", prefs.getString("latest_fcm_token", null))
        Realm.getDefaultInstance().use { assertEquals(0L, it.where(FlamingoUser::class.java).findAll().size.toLong()) }
        // Going back to the map is what fetches the regions again. The Realm check then expects
        // exactly the one region with id 3.
        map.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        assertEquals(com.miroza.android.R.id.mapFragment, destination(map))
        Realm.getDefaultInstance().use {
            assertEquals(listOf(3), it.where(com.miroza.android.region.model.Region::class.java).findAll().map { r -> r.id })
        }
    }

    @Test
    fun creditsOpenALicenceLink() {
        val map = openSettings()
        click(map, ResourceIds.creditsButton)
        assertEquals(ResourceIds.creditsFragment, destination(map))
        // The credits page's button opens the library's licence URL taken from a string resource.
        click(map, ResourceIds.glideButton)
        val opened = shadowOf(map).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(map.getString(com.miroza.android.R.string.credits_glide_url), opened.dataString)
    }

    @Test
    fun rateTheAppOpensTheStorePageAndTermsOpenTheirPage() {
        val map = openSettings()
        click(map, ResourceIds.rateTheApp)
        assertEquals(Intent.ACTION_VIEW, shadowOf(map).nextStartedActivity.action)
        val prefs = map.getSharedPreferences(map.getString(com.miroza.android.R.string.preference_file_key), Context.MODE_PRIVATE)
        // Opening the store page stores rate_the_app as true.
        assertTrue(prefs.getBoolean("rate_the_app", false))
        click(map, ResourceIds.termsOfService)
        assertEquals(map.getString(com.miroza.android.R.string.login_flamingo_terms_url), shadowOf(map).nextStartedActivity.dataString)
    }

    @Test
    fun avasSwitchIsSentToTheBackend() {
        val map = openSettings()
        click(map, ResourceIds.updateAvasButton)
        assertEquals(ResourceIds.avasFragment, destination(map))
        val switch = map.findViewById<CompoundButton>(ResourceIds.avasSwitch)!!
        // The switch is clicked rather than set, so the page's click handling sends the change to
        // the backend.
        switch.performClick()
        AppStart.idle()

        assertTrue(switch.isChecked)
        assertTrue(AppStart.backend.state.users[uid]!!.path("avasEnabled").asBoolean())
    }

    @Test
    fun deleteAccountDeactivatesItAndLogsOut() {
        val map = openSettings()
        click(map, ResourceIds.deleteAccountButton)
        assertEquals(ResourceIds.deleteAccountOptionsFragment, destination(map))
        // A reason is picked before the delete button, which then deactivates the backend user and
        // logs out.
        click(map, ResourceIds.movedButton)
        click(map, ResourceIds.deleteButton)

        assertTrue(AppStart.backend.state.users[uid]!!.path("deactivated").asBoolean())
        assertEquals(ResourceIds.loggedOutFragment, destination(map))
        assertEquals(map.getString(com.miroza.android.R.string.deactivate_account_bye),
            map.findViewById<TextView>(ResourceIds.loginStatusPrompt)!!.text.toString())
    }

    @Test
    fun changesThePhoneNumberWithANewCode() {
        val newPhone = "+64219876543"
        val map = openSettings()
        val rider = uid
        click(map, ResourceIds.userPhoneNumber)
        assertEquals(ResourceIds.newPhoneNumberFragment, destination(map))
        // Appending keeps whatever the field already holds before the typed digits. The assertions
        // expect the result to be +64219876543.
        map.findViewById<TextInputLayout>(ResourceIds.newPhoneNumber)!!.editText!!.append("219876543")
        click(map, ResourceIds.sendCodeButton)
        assertEquals(ResourceIds.newCodeVerificationFragment, destination(map))
        // Entering the code last sent to the new number completes verification without pressing a
        // button. The idle lets navigation follow.
        map.findViewById<EditText>(ResourceIds.verificationCode)!!.setText(FirebaseAuthStandIn.lastSmsCode(newPhone))
        AppStart.idle()

        assertEquals(ResourceIds.newPhoneUpdateFragment, destination(map))
        assertEquals(newPhone, FirebaseAuth.getInstance().currentUser!!.phoneNumber)
        // The backend update comes after the new number is in Firebase auth, so a second idle is
        // needed before the stored phone is checked.
        AppStart.idle()
        assertEquals(newPhone, AppStart.backend.state.users[rider]!!.path("phone").asText())
    }

    @Test
    fun languageIsPickedFromSettingsAndTheMapOpensAgain() {
        // Clearing the app locales first means the French check below can only pass because the
        // language screen set it.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        val map = openSettings()
        click(map, ResourceIds.switchLanguage)
        // follow returns the activity the map started, which is expected to be the language
        // screen.
        val language = AppStart.follow(map)!!
        assertTrue(language is LanguageActivity)
        click(language, ResourceIds.languageFrench)
        click(language, ResourceIds.saveButton)

        assertEquals("fr", AppCompatDelegate.getApplicationLocales()[0]!!.language)
        assertEquals(MapActivity::class.java.name, shadowOf(language).nextStartedActivity.component!!.className)
        assertTrue(language.isFinishing)
    }

    @Test
    fun languageChosenInAnOldVersionIsMovedOver() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val legacy = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        // Each pair maps an old stored value to the expected locale tags. sys gives an empty list
        // and keeps its key, while en and mi are moved over and their key removed.
        for ((old, locales) in listOf("sys" to "", "en" to "en", "mi" to "mi,en")) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
            legacy.edit().putString("app_language", old).commit()
            // setup runs the activity through its start, which is where the old preference is read
            // and moved.
            Robolectric.buildActivity(LanguageActivity::class.java).setup()
            assertEquals(locales, AppCompatDelegate.getApplicationLocales().toLanguageTags())
            assertEquals(old == "sys", legacy.contains("app_language"))
        }
    }

    @Test
    fun crashReportIsSentAndItsButtonsLeadBackToTheMap() {
        AppStart.reset()
        AppStart.signIn()
        val map = AppStart.launch().get()
        // A no-op handler is passed as the next handler, so the crash only starts the report
        // screen and does not end the test process.
        ErrorReporter(map.application as FlamingoApplication) { _, _ -> }.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val crashIntent = shadowOf(map.application).nextStartedActivity
        assertEquals(ErrorReportActivity::class.java.name, crashIntent.component!!.className)
        // Building the report with the crash intent gives it the exception that the sent message
        // must contain.
        val report = Robolectric.buildActivity(ErrorReportActivity::class.java, crashIntent).setup().get()
        AppStart.idle()
        click(report, ResourceIds.reportButton)

        val sent = SupportEndpoints.contactMessages().single()
        assertTrue(sent.path("message").asText().contains("java.lang.IllegalStateException: boom"))
        assertEquals(MapActivity::class.java.name, shadowOf(report).nextStartedActivity.component!!.className)
        assertTrue(report.isFinishing)

        // Each button must send the rider to the map with its destination name in this extra.
        for ((button, destination) in listOf(ResourceIds.endRideButton to "EndMultipleTrips", ResourceIds.paymentButton to "Payment")) {
            val again = Robolectric.buildActivity(ErrorReportActivity::class.java).setup().get()
            click(again, button)
            assertEquals(destination, shadowOf(again).nextStartedActivity.getStringExtra("MapActiviy.other_destination"))
        }
        val quitting = Robolectric.buildActivity(ErrorReportActivity::class.java).setup().get()
        click(quitting, ResourceIds.quitButton)
        assertTrue(quitting.isFinishing)
    }

    @Test
    fun deleteAccountWithAnUnpaidTripGoesToPayment() {
        val map = openSettings()
        // An unpaid finished trip owned by the rider blocks deactivation, so the user stays active
        // and payment opens instead.
        AppStart.backend.state.trips[5001] = ObjectMapper().createObjectNode().put("id", 5001).put("status", "FINISHED").put("paymentStatus", "unpaid")
        AppStart.backend.state.tripOwners[5001] = uid
        click(map, ResourceIds.deleteAccountButton)
        click(map, ResourceIds.notUsingButton)
        click(map, ResourceIds.deleteButton)

        assertFalse(AppStart.backend.state.users[uid]!!.path("deactivated").asBoolean())
        assertEquals(ResourceIds.ridePaymentFragment, destination(map))
        // DEACTIVATE_ACCOUNT as the retry origin lets the payment screen return to the deletion
        // flow.
        assertEquals("DEACTIVATE_ACCOUNT", current(map).requireArguments().getString("argRetryOrigin"))
    }
}

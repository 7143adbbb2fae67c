/*
 * Drives the login flow end to end under Robolectric. Each test resets the app through AppStart,
 * launches it and follows whatever activity it starts. It then asserts on navigation destinations,
 * backend records and the FirebaseAuth user. The helpers read the nav host's current screen, type
 * a number and press send, and seed a profile under the uid FirebaseAuthStandIn gives a phone.
 * AppStart.idle follows every UI action so that assertions see settled state, and fake main-looper
 * time drives the delayed steps. The @After hook undoes the one test that moves the default time
 * zone.
 */
package com.miroza.android.login

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.map.OfflineBottomSheet
import com.miroza.android.permissions.LocationPermissionDialog
import org.robolectric.shadows.ShadowNetwork
import androidx.fragment.app.DialogFragment
import backend.LoginEndpoints
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import android.content.pm.PackageManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.resources.ResourceIds
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.map.MapActivity
import com.miroza.android.permissions.PermissionsActivity
import com.miroza.android.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Finds the nav host in the activity's fragment manager and takes its child manager's primary
     * navigation fragment, which is the screen on show. Both `!!` fail the test if there is no
     * host or no destination yet, and the cast throws for any activity other than LoginActivity.
     */
    private fun current(activity: Activity): Fragment =
        (activity as LoginActivity).supportFragmentManager.findFragmentById(ResourceIds.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Returns null when the controller has no current destination, so a comparison with a
     * ResourceIds id then fails instead of throwing.
     */
    private fun destination(activity: Activity) = androidx.navigation.Navigation.findNavController(activity, ResourceIds.navHostFragment).currentDestination?.id

    /**
     * Appends rather than replaces, so any text already in the field stays in front of the digits.
     * The idle after the click lets the code request and the navigation finish before the caller
     * asserts.
     */
    private fun typeNumber(login: Activity, national: String) {
        val field = login.findViewById<TextInputLayout>(ResourceIds.phoneNumber)!!.editText!!
        field.append(national)
        login.findViewById<android.view.View>(ResourceIds.sendCodeButton)!!.performClick()
        AppStart.idle()
    }

    /**
     * Read once when the test instance is built, before any test changes the zone, so restoreZone
     * always has the original to put back.
     */
    private val defaultZone = TimeZone.getDefault()

    /**
     * Runs after every test, passed or failed, so a shifted zone never leaks into the next test.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /**
     * Keys the JSON profile by the uid that getOrCreateUid returns for the phone. Sign-in for that
     * phone later resolves to the same uid, so the app finds a profile instead of sending the
     * rider to sign-up. Tests also compare currentUser.uid against this uid.
     */
    private fun seedProfile(phone: String) {
        val uid = FirebaseAuthStandIn.getOrCreateUid(phone)
        AppStart.backend.state.users[uid] = ObjectMapper().createObjectNode()
            .put("id", 7).put("firstName", "Aroha").put("lastName", "Ngata").put("email", "aroha@example.com")
            .put("phone", phone).put("dateOfBirth", "1990-05-01T00:00:00.000Z").put("createdAt", "2024-01-01T00:00:00.000Z")
            .put("referralCode", "AROH7").put("avatarUrl", "").put("emailVerified", true).put("plan", "").put("avasEnabled", false)
    }

    @Test
    fun signsInWithSmsCodeThenGrantsLocationToReachTheMap() {
        AppStart.reset(located = false)
        seedProfile(AppStart.PHONE)
        // Nobody is signed in yet, so the launched activity starts LoginActivity; follow returns
        // that started activity.
        val login = AppStart.follow(AppStart.launch().get())!!
        assertTrue(login is LoginActivity)

        // The sent code is later looked up under AppStart.PHONE, so these national digits with the
        // default calling code have to form that number, or lastSmsCode returns null and the `!!`
        // fails.
        typeNumber(login, "211234567")
        assertEquals(ResourceIds.verificationCodeFragment, destination(login))
        val code = FirebaseAuthStandIn.lastSmsCode(AppStart.PHONE)!!
        // No submit button is pressed: putting the full code in the field triggers verification,
        // and the idle lets sign-in complete.
        login.findViewById<EditText>(ResourceIds.verificationCode)!!.setText(code)
        AppStart.idle()

        assertNotNull(FirebaseAuth.getInstance().currentUser)
        val permissions = AppStart.follow(login)!!
        assertTrue(permissions is PermissionsActivity)

        permissions.findViewById<android.view.View>(ResourceIds.enableLocationButton)!!.performClick()
        // Robolectric records the last permission request instead of showing a system prompt, and
        // the only permission asked for is fine location.
        val request = shadowOf(permissions).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // The permission is granted in the shadow first, so checks made while handling the result
        // see it as held. The result callback is then delivered by hand, because nothing else
        // calls it here. The activity then opens MapActivity and finishes itself.
        shadowOf(permissions.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(AppStart.follow(permissions) is MapActivity)
        assertTrue(permissions.isFinishing)
    }

    @Test
    fun riderWithoutProfileIsSentToSignUpAndCreatesOne() {
        // A zone whose calendar day differs from UTC's at this hour of the day.
        TimeZone.setDefault(TimeZone.getTimeZone(if (ZonedDateTime.now(ZoneOffset.UTC).hour >= 12) "GMT+12:00" else "GMT-12:00"))
        // No profile is seeded, so the signed-in rider has none and the launch goes straight to
        // the map.
        AppStart.reset()
        AppStart.signIn()
        val map = AppStart.launch().get()
        map.findViewById<NavigationView>(ResourceIds.mapNavView)!!.getHeaderView(0).performClick()
        AppStart.idle()
        // Advances fake main-looper time by 1.5 s so that work posted with a delay after the
        // header tap runs. That work starts LoginActivity with LOGIN_STATUS "NO_PROFILE".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val login = AppStart.follow(map)!!
        assertEquals("NO_PROFILE", login.intent.getStringExtra("LOGIN_STATUS"))
        assertEquals(ResourceIds.profileFragment, destination(login))

        fun field(id: Int) = login.findViewById<TextInputLayout>(id)!!.editText!!
        field(ResourceIds.firstName).setText("Aroha")
        field(ResourceIds.lastName).setText("Ngata")
        field(ResourceIds.emailAddress).setText("aroha@example.com")
        // Focusing the date field opens the picker, which is a dialog fragment tagged "datePicker"
        // in the current screen's child fragment manager.
        field(ResourceIds.dateOfBirth).requestFocus()
        AppStart.idle()
        // DatePickerDialog months are zero-based, so updateDate(1990, 4, 1) is 1 May 1990, shown
        // in the field as 1990-05-01.
        val picker = current(login).childFragmentManager.findFragmentByTag("datePicker") as DialogFragment
        (picker.dialog as DatePickerDialog).apply { updateDate(1990, 4, 1) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertEquals("1990-05-01", field(ResourceIds.dateOfBirth).text.toString())
        // The sign-up button is a compound view, and the click goes to its inner actionButton.
        login.findViewById<android.view.View>(ResourceIds.signUpButton)!!.findViewById<android.view.View>(ResourceIds.actionButton)!!.performClick()
        AppStart.idle()

        val profile = LoginEndpoints.profile(FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE))!!
        assertEquals("Aroha", profile.path("firstName").asText())
        // The default zone is 12 hours off UTC, chosen so that the local calendar day differs from
        // UTC's. The stored date still starting with 1990-05-01 shows that no day was gained or
        // lost between the picked date and the saved value.
        assertTrue(profile.path("dateOfBirth").asText().startsWith("1990-05-01"))
        assertEquals(AppStart.PHONE, profile.path("phone").asText())
        // Checks that saving the profile starts PermissionsActivity and finishes the login screen.
        assertEquals(PermissionsActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun numberIsSentWithTheCallingCodeOfTheSimsCountry() {
        AppStart.reset(located = false)
        val telephony = ApplicationProvider.getApplicationContext<Context>().getSystemService(TelephonyManager::class.java)
        // With the SIM country set to "au", the number gets +61 in front: "412345678" is sent as
        // "+61412345678", the key looked up below.
        shadowOf(telephony).setSimCountryIso("au")
        val login = AppStart.follow(AppStart.launch().get())!!
        typeNumber(login, "412345678")
        assertNotNull(FirebaseAuthStandIn.lastSmsCode("+61412345678"))
    }

    @Test
    fun codeReadOutByAPhoneCallSignsIn() {
        AppStart.reset()
        seedProfile(AppStart.PHONE)
        val login = AppStart.follow(AppStart.launch().get())!!
        typeNumber(login, "211234567")
        // From the verification screen, this button leads to the phone-call screen. The code read
        // out on the call is then taken from LoginEndpoints.lastCallCode.
        login.findViewById<android.view.View>(ResourceIds.cannotLoginButton)!!.performClick()
        AppStart.idle()
        assertEquals(ResourceIds.phoneCallCodeVerificationFragment, destination(login))
        login.findViewById<android.view.View>(ResourceIds.makeCallButton)!!.performClick()
        AppStart.idle()
        login.findViewById<EditText>(ResourceIds.verificationCode)!!.setText(LoginEndpoints.lastCallCode(AppStart.PHONE))
        AppStart.idle()

        assertEquals(FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE), FirebaseAuth.getInstance().currentUser!!.uid)
        assertTrue(AppStart.follow(login) is PermissionsActivity)
    }

    @Test
    fun missingNumberWrongCodeAndBlockedAccountAreRefused() {
        AppStart.reset(located = false)
        val login = AppStart.follow(AppStart.launch().get())!!
        val number = login.findViewById<TextInputLayout>(ResourceIds.phoneNumber)!!
        // The field is emptied and send is pressed with no idle, so the required-number error is
        // set on the TextInputLayout straight away.
        number.editText!!.setText("")
        login.findViewById<android.view.View>(ResourceIds.sendCodeButton)!!.performClick()
        assertEquals(login.getString(com.miroza.android.R.string.login_error_phone_number_required), number.error)
        // The field is empty by now, so all of AppStart.PHONE is typed and the screen moves on to
        // code entry.
        typeNumber(login, AppStart.PHONE)

        val code = login.findViewById<EditText>(ResourceIds.verificationCode)!!
        // A wrong code leaves the rider signed out on the same screen, and the prompt is rewritten
        // with the number in it.
        code.setText("000000")
        AppStart.idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(ResourceIds.verificationCodeFragment, destination(login))
        assertEquals(login.getString(com.miroza.android.R.string.login_verification_code_invalid_code_error_with_number, AppStart.PHONE),
            login.findViewById<TextView>(ResourceIds.verificationCodePrompt)!!.text.toString())

        // Once the account is disabled, even the correct code fails, and the result screen is
        // shown with argResult "resultBlocked".
        FirebaseAuthStandIn.setDisabled(AppStart.PHONE, true)
        code.setText(FirebaseAuthStandIn.lastSmsCode(AppStart.PHONE))
        AppStart.idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(ResourceIds.loginResultFragment, destination(login))
        assertEquals("resultBlocked", current(login).requireArguments().getString("argResult"))
    }

    @Test
    fun smsCodeCanBeResentAfterAMinute() {
        AppStart.reset()
        seedProfile(AppStart.PHONE)
        val login = AppStart.follow(AppStart.launch().get())!!
        typeNumber(login, "211234567")
        val first = FirebaseAuthStandIn.lastSmsCode(AppStart.PHONE)
        val resend = login.findViewById<View>(ResourceIds.resendCodeButton)!!
        // The resend timer runs on main-looper time: at 59 s the button is still disabled, and one
        // more second, 60 s in all, enables it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertFalse(resend.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(resend.isEnabled)
        resend.performClick()
        AppStart.idle()
        val second = FirebaseAuthStandIn.lastSmsCode(AppStart.PHONE)!!
        // A resend issues a fresh code, and only that second code is used to sign in.
        assertNotEquals(first, second)
        login.findViewById<EditText>(ResourceIds.verificationCode)!!.setText(second)
        AppStart.idle()
        assertEquals(FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE), FirebaseAuth.getInstance().currentUser!!.uid)
    }

    @Test
    fun tooManyWrongCodesSendTheRiderToAPhoneCall() {
        AppStart.reset()
        val login = AppStart.follow(AppStart.launch().get())!!
        typeNumber(login, "211234567")
        val code = login.findViewById<EditText>(ResourceIds.verificationCode)!!
        // Every pass first checks that the rider is still on code entry. Only after the
        // MAX_WRONG_CODES-th wrong code does navigation move to the phone-call screen with the
        // too-many-attempts text.
        repeat(FirebaseAuthStandIn.MAX_WRONG_CODES) {
            assertEquals(ResourceIds.verificationCodeFragment, destination(login))
            code.setText("000000")
            AppStart.idle()
        }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(ResourceIds.phoneCallCodeVerificationFragment, destination(login))
        assertTrue(AppStart.texts(login.window.decorView).contains(login.getString(com.miroza.android.R.string.login_error_too_many_attempts_phone_call)))
    }

    @Test
    fun offlineSheetShowsAndACodeTypedOfflineIsSentOnceOnline() {
        AppStart.reset()
        seedProfile(AppStart.PHONE)
        val login = AppStart.follow(AppStart.launch().get())!! as LoginActivity
        typeNumber(login, "211234567")
        // A fake network with id 1; every callback receives the same object, so lost and available
        // refer to one network.
        val network = ShadowNetwork.newInstance(1)
        // Calls every network callback registered with ConnectivityManager, as the system would on
        // a connectivity change, then idles so the UI reacts.
        fun report(online: Boolean) {
            shadowOf(login.getSystemService(ConnectivityManager::class.java)).networkCallbacks
                .forEach { if (online) it.onAvailable(network) else it.onLost(network) }
            AppStart.idle()
        }
        report(false)
        val sheet = login.supportFragmentManager.findFragmentByTag(OfflineBottomSheet::class.java.name) as OfflineBottomSheet
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(com.miroza.android.R.id.offlinePrompt)!!.visibility)
        // A code typed while offline does not sign the rider in; it waits.
        login.findViewById<EditText>(ResourceIds.verificationCode)!!.setText(FirebaseAuthStandIn.lastSmsCode(AppStart.PHONE))
        AppStart.idle()
        assertNull(FirebaseAuth.getInstance().currentUser)

        report(true)
        // Two seconds of main-looper time after coming back online, the offline sheet is gone and
        // the waiting code has signed the rider in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(login.supportFragmentManager.findFragmentByTag(OfflineBottomSheet::class.java.name))
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(AppStart.follow(login) is PermissionsActivity)
    }

    @Test
    fun deniedLocationIsExplainedThenLeadsToTheAppSettings() {
        AppStart.reset(located = false)
        AppStart.signIn()
        val permissions = AppStart.follow(AppStart.launch().get())!! as PermissionsActivity
        // Sets whether Android would show a rationale, taps enable, delivers a denial for the
        // recorded request and idles.
        fun deny(rationale: Boolean) {
            shadowOf(permissions.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, rationale)
            permissions.findViewById<View>(ResourceIds.enableLocationButton)!!.performClick()
            val request = shadowOf(permissions).lastRequestedPermission
            permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            AppStart.idle()
        }
        // A denial with a rationale shows the inline prompt and the no-location text, and no
        // settings dialog.
        deny(rationale = true)
        assertEquals(View.VISIBLE, permissions.findViewById<View>(ResourceIds.fineLocationPermissionPrompt)!!.visibility)
        val noLocation = permissions.getString(com.miroza.android.R.string.permissions_location_error_no_location)
        // Polls until the text appears, because it may show up after queued work runs.
        AppStart.waitFor { AppStart.texts(permissions.window.decorView).contains(noLocation) }
        assertTrue(AppStart.texts(permissions.window.decorView).contains(noLocation))
        assertNull(permissions.supportFragmentManager.findFragmentByTag(LocationPermissionDialog::class.java.name))

        // A denial without a rationale is read as not askable again. The dialog's positive button
        // then opens this app's details screen in system settings, using a "package:" URI.
        deny(rationale = false)
        val dialog = permissions.supportFragmentManager.findFragmentByTag(LocationPermissionDialog::class.java.name) as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        val settings = shadowOf(permissions).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + permissions.packageName, settings.dataString)
    }
}

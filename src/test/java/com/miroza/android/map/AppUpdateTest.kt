package com.miroza.android.map

import android.app.Application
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
        val play = SharedHelpers.getInstance(ApplicationProvider.getApplicationContext<Application>()) as FakeAppUpdateManager
        play.setUpdateAvailable(2490)
        val activity = AppStart.launch().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment)!!.childFragmentManager
        val sheet = host.findFragmentByTag(AppUpdateSheet::class.java.name) as AppUpdateSheet
        assertEquals(activity.getString(R.string.app_update_old_prompt), sheet.requireView().findViewById<TextView>(R.id.appUpdatePrompt)!!.text.toString())
        sheet.requireView().findViewById<TextView>(R.id.updateButton)!!.performClick()
        AppStart.idle()
        assertTrue(play.isConfirmationDialogVisible)
    }

    @Test
    fun updateBelowTheRequiredVersionIsNotOfferedAndTheCheckWaitsThreeDays() {
        AppStart.reset()
        AppStart.signIn()
        val play = SharedHelpers.getInstance(ApplicationProvider.getApplicationContext<Application>()) as FakeAppUpdateManager
        play.setUpdateAvailable(2480)
        val first = AppStart.launch()
        assertNull(sheet(first.get()))
        first.pause().stop().destroy()
        play.setUpdateAvailable(2490)
        assertNull(sheet(AppStart.launch().get()))
    }

    private fun sheet(activity: MapActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment)!!.childFragmentManager.findFragmentByTag(AppUpdateSheet::class.java.name)
}

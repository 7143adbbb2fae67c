/*
 * Robolectric test of application start-up: Firebase is initialised, and the default uncaught
 * exception handler is an ErrorReporter bound to the app.
 */
package com.miroza.android

import androidx.test.core.app.ApplicationProvider
import app.resources.ErrorReporter
import com.google.firebase.FirebaseApp
import com.miroza.android.error.ErrorReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlamingoApplicationTest {
    @Test
    fun startsAndReportsUncaughtExceptions() {
        val app = ApplicationProvider.getApplicationContext<FlamingoApplication>()
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        val reporter = Thread.getDefaultUncaughtExceptionHandler() as ErrorReporter
        val handedOn = mutableListOf<Throwable>()
        // A reporter built with a previous-handler lambda, so the test can see whether the crash
        // is passed on after it is reported.
        val withPrevious = ErrorReporter(app) { _, e -> handedOn += e }
        val crash = IllegalStateException("boom")

        withPrevious.uncaughtException(Thread.currentThread(), crash)

        // The crash must start ErrorReportActivity with the exception's class name and message as
        // extras, and the previous handler must receive that same throwable once.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ErrorReportActivity::class.java.name, intent.component!!.className)
        assertEquals(IllegalStateException::class.java.name, intent.getStringExtra("argException"))
        assertEquals("boom", intent.getStringExtra("argMessage"))
        assertEquals(listOf<Throwable>(crash), handedOn)
        assertSame(app, reporter.application)
    }
}

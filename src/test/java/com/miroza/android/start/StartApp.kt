/*
 * Launches the app from its launcher activity without granting location, follows each activity
 * that gets started until one starts nothing, then prints the visible texts of the last screen and
 * draws its window into a PNG. The texts helper walks the view tree depth-first. Native graphics
 * mode makes the draw call produce real pixels.
 */
package com.miroza.android.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miroza.android.testing.AppStart
import com.miroza.android.map.MapActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (`tools/run.sh start`): starts the backend stand-in, creates the Application
 * from the manifest, launches the launcher activity and follows the activities it starts, then
 * prints the texts on the screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AppStart.reset(located = false)
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the main looper is drained.
        var activity: Activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The launcher hands on to the screen a new rider needs (login, permissions): follow it.
        while (true) {
            // nextStartedActivity removes the intent it returns, so each pass handles a new start,
            // and the loop ends once the newest activity has started nothing.
            val next = shadowOf(activity).nextStartedActivity ?: break
            // Only explicit intents can be followed; an intent with no component fails here.
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        // createBitmap rejects a zero width or height, so a window that was never laid out still
        // yields a 1 × 1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * A hidden view drops its whole subtree, and blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

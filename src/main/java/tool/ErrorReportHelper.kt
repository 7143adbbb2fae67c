/*
 * Registers a back callback bound to the activity's lifecycle and enabled from the start, so every
 * back press runs onBack instead of the default finish.
 */
package tool

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Back on the crash report screen: the screen is not just closed, [onBack] decides where to go
 * (the map).
 */
class ErrorReportHelper {
    fun attach(activity: ComponentActivity, onBack: () -> Unit) {
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }
}

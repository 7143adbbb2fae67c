package app.viewmodel

import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker

/**
 * OnBackPressedCallback that:
 *  1) On the first back press, shows a Toast prompt.
 *  2) On a second back press within [doubleTapWindowMs], pops the back stack and logs the double back tap.
 */
class DoubleBackPressCallback(
    @StringRes val messageResId: Int,
    val doubleTapWindowMs: Int,
    val fragment: Fragment
) : OnBackPressedCallback(true) {

    var lastBackPressTime = 0L

    override fun handleOnBackPressed() {
        val now = System.currentTimeMillis()
        // lastBackPressTime starts at 0, so the first press is never inside the window. A second
        // press counts only if it arrives strictly before the window ends.
        if (now < lastBackPressTime + doubleTapWindowMs) {
            fragment.findNavController().popBackStack()
            fragment.context?.let { ctx ->
                AnalyticsTracker(ctx).logEnumEvent(AnalyticsEvent.DOUBLE_BACK_TAP)
            }
        } else {
            // Only a prompting press moves the window start. After a pop, another press soon after
            // the first one pops again.
            lastBackPressTime = System.currentTimeMillis()
            Toast.makeText(
                fragment.requireContext(),
                messageResId,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

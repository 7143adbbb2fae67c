/*
 * Click listener for the retry button of the unlock help sheet.
 */
package app.resources

import android.view.View
import app.torronia.UnlockHelpBottomSheet

/**
 * Retry button of the unlock help sheet: the unlock screen is asked to try again and the sheet
 * closes.
 */
class ButtonClickListener(private val sheet: UnlockHelpBottomSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no listener set, nothing retries, but the sheet still closes.
        sheet.listener?.onRetryClicked()
        // Dismissed after notifying the listener, so the listener still sees the sheet while it is
        // open.
        sheet.dismiss()
    }
}

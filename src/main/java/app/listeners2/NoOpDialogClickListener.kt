package app.listeners2

import android.content.DialogInterface

/**
 * OnClickListener implementation that takes no action.
 */
class NoOpDialogClickListener : DialogInterface.OnClickListener {
    /**
     * Clicking leaves the default dialog handling, such as dismissal, to the caller's setup.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // no op
    }
}

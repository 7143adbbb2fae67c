/*
 * Cancels rather than dismisses, so cancel listeners run; if the fragment holds no dialog, the
 * click does nothing.
 */
package dialogactions

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * Cancels the dialog it is the button of, without any other action.
 */
class CancelListener(private val dialog: DialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialog.dialog?.cancel()
    }
}

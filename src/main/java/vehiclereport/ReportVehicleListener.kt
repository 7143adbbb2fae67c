/*
 * Finds a confirm listener for the lock-issue dialog and calls onConfirm. The parent fragment is
 * tried first; when it is not a listener, the primary navigation fragment of the dialog's fragment
 * manager is tried; with neither, the tap does nothing.
 */
package vehiclereport

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.miroza.android.torronia.TorroNiaIssueDialog

/**
 * Positive button of the lock-issue dialog: the screen that showed it is told the rider reports
 * the issue ([TorroNiaIssueDialog.ReturnConfirmListener.onConfirm]).
 */
class ReportVehicleListener(private val dialog: DialogFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val listener = dialog.parentFragment as? TorroNiaIssueDialog.ReturnConfirmListener
            ?: dialog.parentFragmentManager.primaryNavigationFragment as? TorroNiaIssueDialog.ReturnConfirmListener
        listener?.onConfirm()
    }
}

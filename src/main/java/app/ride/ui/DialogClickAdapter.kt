/*
 * Positive-button handler of a settings dialog that finds the first listening fragment and
 * forwards the confirmation.
 */
package app.ride.ui

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.miroza.android.settings.LogoutDialogFragment
import com.miroza.android.settings.ResetDataDialogFragment

/**
 * The confirming button of a settings dialog: the screen that showed [dialog] (its parent fragment,
 * or a fragment beside it that listens) is told; [kind] 1 confirms the data reset, 2 the logout.
 */
class DialogClickAdapter(val dialog: DialogFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // The parent fragment comes first, so it wins over any sibling that also listens. The
        // sibling list also contains the dialog itself.
        val fragments = listOfNotNull(dialog.parentFragment) + dialog.parentFragmentManager.fragments
        // Any kind other than 1 or 2 does nothing.
        when (kind) {
            // With no fragment implementing the listener, firstOrNull is null and the click is
            // dropped. For example, kind 1 with a parent implementing ResetConfirmedListener calls
            // that parent's onResetConfirmed.
            1 -> fragments.filterIsInstance<ResetDataDialogFragment.ResetConfirmedListener>().firstOrNull()?.onResetConfirmed()
            2 -> fragments.filterIsInstance<LogoutDialogFragment.LogoutListener>().firstOrNull()?.logout()
        }
    }
}

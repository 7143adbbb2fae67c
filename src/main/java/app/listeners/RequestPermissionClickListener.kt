/*
 * Forwards the OK button to the dialog's activity. If the activity is null or doesn't implement
 * PermissionDialogListener, the click does nothing.
 */
package app.listeners

import android.content.DialogInterface
import com.miroza.android.permissions.LocationPermissionDialog

/** Hands the dialog's OK button to the activity, which asks for the permission again. */
class RequestPermissionClickListener(private val dialog: LocationPermissionDialog) : DialogInterface.OnClickListener {

    override fun onClick(d: DialogInterface?, which: Int) {
        (dialog.activity as? LocationPermissionDialog.PermissionDialogListener)?.onRequestPermission()
    }
}

/*
 * Forwards the settings button to the dialog's activity. If the activity is null or doesn't
 * implement PermissionDialogListener, the click does nothing.
 */
package app.listeners

import android.content.DialogInterface
import com.miroza.android.permissions.LocationPermissionDialog

/** Hands the dialog's settings button to the activity, which opens the app's system settings. */
class OpenSettingsClickListener(private val dialog: LocationPermissionDialog) : DialogInterface.OnClickListener {

    override fun onClick(d: DialogInterface?, which: Int) {
        (dialog.activity as? LocationPermissionDialog.PermissionDialogListener)?.onOpenSettings()
    }
}

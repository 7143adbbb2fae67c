/*
 * Shows the camera-permission alert with a single positive button, whose tap reports either
 * onSettings or onOk to the parent fragment, depending on the boolean argument
 * "arg_link_settings". The parent hears the tap only if it implements Callback; otherwise the
 * button just closes the dialog.
 */
package app.ride.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.resources.StringResourceIds
import app.resources.StyleIds

class CameraPermissionDialogFragment : DialogFragment() {
    interface Callback {
        fun onOk()
        fun onSettings()
    }

    var linkToSettings = false

    /**
     * Reads linkToSettings, which is set in onCreate before the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the fragment is not attached, since the builder needs the activity as its
        // context.
        val host = activity ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialog.Builder(host, StyleIds.AlertDialogCustom)
        builder.setTitle(StringResourceIds.permissions_camera_title)
        builder.setMessage(StringResourceIds.permissions_camera_scan_message)
        if (linkToSettings) {
            builder.setPositiveButton(StringResourceIds.action_settings) { _, _ -> (parentFragment as? Callback)?.onSettings() }
        } else {
            builder.setPositiveButton(StringResourceIds.all_ok_action) { _, _ -> (parentFragment as? Callback)?.onOk() }
        }
        val dialog = builder.create()
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give false, which selects the OK
        // button.
        linkToSettings = arguments?.getBoolean("arg_link_settings") ?: false
    }
}

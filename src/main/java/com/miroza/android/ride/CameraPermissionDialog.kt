/*
 * Shows a camera permission alert with a single positive button. A boolean argument read in
 * onCreate decides which one: a settings button with an OpenSettingsListener, or an OK button with
 * an AllOkListener. onCreate runs before onCreateDialog, so the flag is set by the time the dialog
 * is built.
 */
package com.miroza.android.ride

import rideui.AllOkListener
import rideui.OpenSettingsListener
import app.resources.StringResourceIds
import app.resources.StyleIds
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class CameraPermissionDialog : DialogFragment() {

    /**
     * Defaults to false, so a missing argument bundle or key gives the OK button.
     */
    private var openSettings = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Building the dialog needs a host activity as context; without one this throws instead of
        // returning a dialog.
        val context = activity ?: throw IllegalStateException("Activity cannot be null")

        return AlertDialog.Builder(context, StyleIds.AlertDialogCustom).apply {
            this.setTitle(StringResourceIds.permissions_camera_title)
            this.setMessage(StringResourceIds.permissions_camera_message)

            if (openSettings) {
                this.setPositiveButton(StringResourceIds.action_settings, OpenSettingsListener(this@CameraPermissionDialog))
            } else {
                this.setPositiveButton(StringResourceIds.all_ok_action, AllOkListener(this@CameraPermissionDialog, 0))
            }
        }.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openSettings = arguments?.getBoolean("arg_link_settings") ?: false
    }

    interface Listener {
        fun onRequestPermission()
        fun onOpenSettings()
    }
}

package app.ride.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.i_2
import app.resources.StringResourceIds
import app.resources.StyleIds

/**
 * Camera permission explanation whose single button either opens settings or just acknowledges,
 * depending on linkToSettings.
 */
class CameraPermissionDialogFragment : i_2() {
    interface Callback {
        fun onOk()
        fun onSettings()
    }

    var linkToSettings = false

    /**
     * Reads linkToSettings, which is set in n0 before the dialog is created.
     */
    override fun T0(): Dialog {
        val host = R() ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialog.Builder(host, StyleIds.AlertDialogCustom)
        builder.e(StringResourceIds.permissions_camera_title)
        builder.b(StringResourceIds.permissions_camera_scan_message)
        // Settings is offered once the permission can no longer be requested in-app, as chosen by
        // the caller.
        if (linkToSettings) {
            builder.d(StringResourceIds.action_settings) { _, _ -> (I_3 as? Callback)?.onSettings() }
        } else {
            builder.d(StringResourceIds.all_ok_action) { _, _ -> (I_3 as? Callback)?.onOk() }
        }
        val dialog = builder.a()
        return dialog
    }

    override fun n0(savedInstanceState: Bundle?) {
        super.n0(savedInstanceState)
        // Without the argument, the plain OK button is shown.
        linkToSettings = f?.getBoolean("arg_link_settings") ?: false
    }
}

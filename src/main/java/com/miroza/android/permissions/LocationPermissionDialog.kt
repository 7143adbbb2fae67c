package com.miroza.android.permissions

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.listeners.OpenSettingsClickListener
import app.listeners.RequestPermissionClickListener
import com.miroza.android.R

/**
 * Explains why location is needed and offers either a retry of the request or a link to System
 * Settings.
 */
class LocationPermissionDialog : DialogFragment() {

    /**
     * Implemented by calling parent component to handle button clicks.
     */
    interface PermissionDialogListener {
        fun onRequestPermission()
        fun onOpenSettings()
    }

    /**
     *
     * A flag indicating whether the 'Settings' button should be displayed, so that the permission
     * can be provided manually via System Settings by the user.
     */
    var linkSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Get 'link settings' flag from fragment arguments.
        linkSettings = if (args != null) args.getBoolean("arg_link_settings")
        else false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity: Activity? = activity
        // The dialog is built only while attached, so a detached fragment fails here with a clear
        // message.
        checkNotNull(activity) { "Activity cannot be null" }
        // Build the Alert dialog.
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
        builder.setTitle(R.string.permissions_location_title)
        // Both prompts are joined with a newline into one message, for example general prompt,
        // then fine location prompt.
        val s = getString(R.string.permissions_location_prompt) +
                "\n" +
                getString(R.string.permissions_fine_location_prompt)
        builder.setMessage(s)

        // The positive button's label and listener depend on linkSettings; no negative button is
        // added.
        if (linkSettings) {
            builder.setPositiveButton(
                R.string.action_settings, OpenSettingsClickListener(this)
            )
        } else {
            // No 'settings' button, set a generic option to request the missing permission
            builder.setPositiveButton(
                R.string.all_ok_action, RequestPermissionClickListener(this)
            )
        }

        return builder.create()
    }
}

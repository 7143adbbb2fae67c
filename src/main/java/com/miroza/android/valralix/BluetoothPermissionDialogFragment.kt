/*
 * Explains one Bluetooth permission and hands the rider's answer to the fragment that implements
 * PermissionDialogListener. Arguments are read in onCreate, before the dialog is built. They pick
 * both the message and what the single button does. If no listener is found, the button only
 * closes the dialog.
 */
package com.miroza.android.valralix

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.miroza.android.R

/**
 * Explains why a Bluetooth permission ("arg_permission") is needed, for the helmet screens or, with
 * "arg_reason" "parking", for the parking check. With "arg_link_settings" the button opens the
 * app's settings ([PermissionDialogListener.onConfirmed]); otherwise it asks again
 * ([PermissionDialogListener.onRationaleResult]).
 */
class BluetoothPermissionDialogFragment : DialogFragment() {

    /**
     * Implemented by the screen that shows this dialog.
     */
    interface PermissionDialogListener {
        fun onRationaleResult(permission: String)
        fun onConfirmed()
    }

    /**
     * Kept when no argument names a permission. Any value other than BLUETOOTH_CONNECT gets the
     * scan messages.
     */
    var permission: String = Manifest.permission.BLUETOOTH_SCAN
    private var linkToSettings = false
    private var reason: String? = null

    /**
     * Looks at the parent fragment first, then the current navigation destination in the parent
     * manager.
     */
    private val listener: PermissionDialogListener?
        get() = parentFragment as? PermissionDialogListener
            ?: parentFragmentManager.primaryNavigationFragment as? PermissionDialogListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            linkToSettings = it.getBoolean("arg_link_settings", false)
            permission = it.getString("arg_permission") ?: permission
            reason = it.getString("arg_reason")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Four messages: connect or scan, each for parking or the helmet. Any reason other than
        // "parking", including none, gets the helmet text.
        val parking = reason == "parking"
        val message = if (permission == Manifest.permission.BLUETOOTH_CONNECT) {
            if (parking) R.string.permissions_bluetooth_connect_parking_message else R.string.permissions_bluetooth_connect_helmet_message
        } else {
            if (parking) R.string.permissions_bluetooth_scan_parking_message else R.string.permissions_bluetooth_scan_helmet_message
        }
        // The title stays the same for both permissions.
        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogCustom)
            .setTitle(R.string.permissions_bluetooth_scan_title)
            .setMessage(message)
        if (linkToSettings) {
            builder.setPositiveButton(R.string.action_settings) { _, _ -> listener?.onConfirmed() }
        } else {
            builder.setPositiveButton(R.string.permissions_accept_action) { _, _ -> listener?.onRationaleResult(permission) }
        }
        return builder.create()
    }
}

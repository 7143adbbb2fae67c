/*
 * Dialog fragment that asks about a mechanical lock issue on return, offering a cancel action and
 * a report-vehicle action handled by the listener objects.
 */
package com.miroza.android.torronia

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import dialogactions.CancelListener
import app.resources.StringResourceIds
import app.resources.StyleIds
import vehiclereport.ReportVehicleListener

class TorroNiaIssueDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached to an activity; otherwise creating the dialog throws.
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        val alertDialogBuilder = AlertDialog.Builder(activity, StyleIds.AlertDialogCustom)

        alertDialogBuilder.setTitle(StringResourceIds.mechanical_lock_issue_return_title)
        alertDialogBuilder.setMessage(StringResourceIds.mechanical_lock_issue_return_prompt)
        alertDialogBuilder.setNegativeButton(StringResourceIds.all_cancel_action, CancelListener(this))
        alertDialogBuilder.setPositiveButton(StringResourceIds.report_vehicle_action, ReportVehicleListener(this, 1))
        alertDialogBuilder.setCancelable(true)

        // A new dialog is built on each call, with both buttons wired to listeners that receive
        // this fragment.
        return alertDialogBuilder.create()
    }

    interface ReturnConfirmListener {
        fun onConfirm()
    }
}

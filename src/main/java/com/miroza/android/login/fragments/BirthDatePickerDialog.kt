/*
 * Wraps a platform DatePickerDialog in a DialogFragment. The opening date lives in the arguments
 * Bundle so a recreated fragment still has it. The fragment is itself the date-set listener and
 * forwards the pick to listener.
 */
package com.miroza.android.login.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment

/**
 * Date picker of the sign-up form's birth date, opened on [year]/[month]/[day] and limited to
 * dates up to today; the picked date goes to [listener].
 */
class BirthDatePickerDialog() : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * The system recreates the fragment through the no-argument constructor, so the date must
     * travel in arguments rather than in fields.
     */
    constructor(year: Int, month: Int, day: Int) : this() {
        arguments = Bundle().apply {
            putInt(ARG_YEAR, year)
            putInt(ARG_MONTH, month)
            putInt(ARG_DAY, day)
        }
    }

    /** Gets the picked year, month (0-based) and day. */
    var listener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was built with the no-argument constructor and
        // never given arguments.
        val args = requireArguments()
        return DatePickerDialog(
            requireContext(), this, args.getInt(ARG_YEAR), args.getInt(ARG_MONTH), args.getInt(ARG_DAY),
        ).apply {
            // maxDate is set to now, so later days are disabled and today is the newest date that
            // can be picked.
            datePicker.maxDate = System.currentTimeMillis()
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // With no listener set, the picked date is dropped.
        listener?.invoke(year, month, dayOfMonth)
    }

    private companion object {
        const val ARG_YEAR = "argYear"
        const val ARG_MONTH = "argMonth"
        const val ARG_DAY = "argDay"
    }
}

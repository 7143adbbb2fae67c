/*
 * Shows a bottom sheet with two photo-issue options and a cancel button. onCreateView inflates the
 * layout and checks that each of the three buttons exists before binding, so binding stays null if
 * any is missing. onViewCreated runs afterwards and attaches a click listener to each button
 * through that binding. submit dismisses the sheet.
 */
package com.miroza.android.ride

import app.ride.ui.FragmentClickListener
import app.ride.ui.MultiClickListener
import app.ride.ui.ViewClickHandler
import com.miroza.android.databinding.BottomSheetParkingPhotoIssuesBinding as PhotoIssuesBinding
import app.resources.LayoutIds
import app.resources.ResourceIds
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView

class PhotoIssuesBottomSheet : BottomSheetDialogFragment() {

    /**
     * Null until onCreateView binds the inflated view; onViewCreated reaches it only through
     * null-checked calls.
     */
    private var binding: PhotoIssuesBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.vehicleInPhotoButton?.setOnClickListener(FragmentClickListener(0, this))
        binding?.vehicleTooFarButton?.setOnClickListener(MultiClickListener(this, 0))
        binding?.cancelButton?.setOnClickListener(ViewClickHandler(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate( LayoutIds.bottom_sheet_parking_photo_issues, container, false)
        // The lookups run in turn: cancel, then in-photo, then too-far. The first missing one
        // throws a NullPointerException naming its resource, so this never returns a view that
        // lacks a button.
        val i = ResourceIds.cancelButton
        val cancelButton = ViewBindings.findChildViewById(view, i) as MaterialTextView?
        if (cancelButton == null) {
            // getResourceName turns the numeric id into its full resource name for the message.
            val missingId = view.resources.getResourceName(i)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        } else {
            val j = ResourceIds.vehicleInPhotoButton
            val vehicleInPhotoButton = ViewBindings.findChildViewById(view, j) as MaterialTextView?
            if (vehicleInPhotoButton == null) {
                val missingId = view.resources.getResourceName(j)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            } else {
                val k = ResourceIds.vehicleTooFarButton
                val vehicleTooFarButton = ViewBindings.findChildViewById(view, k) as MaterialTextView?
                if (vehicleTooFarButton == null) {
                    val missingId = view.resources.getResourceName(k)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                } else {
                    // Reached only when all three views exist, so bind works on a complete layout.
                    binding = PhotoIssuesBinding.bind(view)
                    return view
                }
            }
        }
    }

    /** The cancel button: the sheet closes without an answer. */
    fun submit() {
        dismiss()
    }

    interface Listener {
        fun onVehicleInPhoto()
        fun onVehicleTooFar()
    }
}

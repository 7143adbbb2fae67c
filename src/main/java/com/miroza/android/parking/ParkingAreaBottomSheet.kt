/*
 * A custom ConstraintLayout that inflates the parking-area bottom-sheet layout into itself, checks
 * that six required children exist, and wraps them in a binding. Back handling is built in. The
 * callback starts disabled, so back presses reach it only after it is registered with a dispatcher
 * and enabled elsewhere. When it fires, hideSheet moves the sheet to the hidden state and turns
 * the callback off again.
 */
package com.miroza.android.parking

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textview.MaterialTextView
import databinding.ParkingAreaBottomSheetBinding
import app.resources.LayoutIds
import app.resources.ResourceIds

class ParkingAreaBottomSheet(
        context: Context,
        attrs: AttributeSet,
): ConstraintLayout(context, attrs) {

    // Binds the inflated children; fails with the id of the first missing view
    val binding: ParkingAreaBottomSheetBinding = run {
        // Attaching to this makes the new children descendants of this view, which is where each
        // lookup below searches.
        View.inflate(context, LayoutIds.bottom_sheet_parking_area, this)
        var missingId = ResourceIds.parkingAreaDescription
        val description: MaterialTextView? = ViewBindings.findChildViewById(this, missingId)
        if (description != null) {
            missingId = ResourceIds.parkingAreaDirections
            val directions: ImageButton? = ViewBindings.findChildViewById(this, missingId)
            if (directions != null) {
                missingId = ResourceIds.parkingAreaIcon
                val icon: ImageView? = ViewBindings.findChildViewById(this, missingId)
                if (icon != null) {
                    missingId = ResourceIds.parkingAreaName
                    val name: MaterialTextView? = ViewBindings.findChildViewById(this, missingId)
                    if (name != null) {
                        missingId = ResourceIds.parkingAreaPhoto
                        val photo: ImageView? = ViewBindings.findChildViewById(this, missingId)
                        if (photo != null) {
                            missingId = ResourceIds.shadow
                            val shadow: View? = ViewBindings.findChildViewById(this, missingId)
                            if (shadow != null) {
                                // Reached only when all six lookups succeeded; the arguments
                                // follow the binding constructor's order.
                                return@run ParkingAreaBottomSheetBinding(
                                        this, description, directions, icon, name, photo, shadow
                                )
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a lookup returned null, so missingId names that view.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Created disabled; it intercepts back presses only while isEnabled is true.
     */
    val onBackPressed: OnBackPressedCallback = BackPressCallback()

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout params
     * carry a BottomSheetBehavior.
     */
    fun hideSheet() {
        BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_HIDDEN
        // Turning the callback off after hiding lets later back presses go to the next enabled
        // callback or the activity's default.
        onBackPressed.isEnabled = false
    }

    /**
     * Inner so that handleOnBackPressed can call hideSheet on the enclosing sheet.
     */
    inner class BackPressCallback : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            hideSheet()
        }
    }
}

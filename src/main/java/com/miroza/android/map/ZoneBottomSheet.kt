/*
 * Builds the zone bottom sheet view. It inflates its own layout, binds the four child views it
 * needs, and owns a back callback that hides the sheet. The callback starts disabled, and hide
 * turns it off again, so callers must enable it when the sheet opens.
 */
package com.miroza.android.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import binding.ZoneBinding
import com.miroza.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ZoneBottomSheet(context: Context, attrs: AttributeSet) :  ConstraintLayout(context, attrs) {
    val binding: ZoneBinding
    val onBackPressed: OnBackPressedCallback

    init {
        // Inflating must happen first, because the binding below looks up the children this adds.
        inflate(context, R.layout.bottom_sheet_zone, this)
        // Each required view is found by id. A missing one throws NullPointerException naming the
        // resource, so a layout mismatch fails during construction.
        binding = ZoneBinding(
            this,
            ViewBindings.findChildViewById<View>(this, R.id.shadow) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.shadow)}" ),
            ViewBindings.findChildViewById<TextView>(this, R.id.zoneDescription) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.zoneDescription)}" ),
            ViewBindings.findChildViewById<ImageView>(this, R.id.zoneIcon) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.zoneIcon)}" ),
            ViewBindings.findChildViewById<TextView>(this, R.id.zoneName) ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.zoneName)}" )
        )
        onBackPressed = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                hide()
            }
        }
    }

    /**
     * BottomSheetBehavior.from throws unless this view's layout params carry a
     * BottomSheetBehavior. Hiding also disables the back callback, so later presses pass through.
     */
    fun hide() {
        val behavior = BottomSheetBehavior.from(this)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        onBackPressed.isEnabled = false
    }
}

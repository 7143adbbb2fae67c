/*
 * Custom layout that inflates the cycle lane sheet into itself and gathers its child views into a
 * binding, throwing during construction if any of them is missing. It exposes a back-press
 * callback that starts disabled. Back presses only reach hide() once that callback has been
 * registered with a dispatcher and enabled. hide() collapses the sheet through its bottom sheet
 * behavior and disables the callback again.
 */
package com.miroza.android.selnezo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.ui.binding.CycleLaneSheetViews
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CycleLaneBottomSheet(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val backPressedCallback: OnBackPressedCallback
    val binding: CycleLaneSheetViews
    val onBackPressed: OnBackPressedCallback get() = backPressedCallback

    init {
        View.inflate(context, LayoutIds.bottom_sheet_cycle_lane, this)
        binding = CycleLaneSheetViews(this,
            findRequiredViewById(ResourceIds.cycleLaneAttribution),
            findRequiredViewById(ResourceIds.cycleLaneDescription),
            findRequiredViewById(ResourceIds.cycleLaneIcon),
            findRequiredViewById(ResourceIds.cycleLaneName),
            findRequiredViewById(ResourceIds.shadow)
        )

        // Created disabled, so registering it alone does not intercept Back.
        backPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                hide()
            }
        }
    }

    // Looks up a child view, failing like a generated view binding when it is missing
    private fun <T : View> findRequiredViewById(id: Int): T {
        val view: View? = ViewBindings.findChildViewById(this, id)
        @Suppress("UNCHECKED_CAST")
        return view as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    fun hide() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout
        // params belong to a CoordinatorLayout and carry a BottomSheetBehavior.
        val bottomSheetBehavior = BottomSheetBehavior.from(this)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Disabling the callback lets later back presses fall through to other handlers while the
        // sheet is hidden.
        backPressedCallback.isEnabled = false
    }
}

/*
 * Reacts to state changes of the vehicle sheet. It swaps visibility between the active-trips
 * sheet's container and the fragment's overlay, and re-emits an active reservation when the sheet
 * hides. It also enables the sheet's back callback only while the sheet is expanded or
 * half-expanded.
 */
package com.miroza.android.map

import android.view.View
import com.miroza.android.vehicle.VehicleBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import app.viewmodel.Event

class VehicleSheetCallback(
    private val fragment: MapFragment,
    private val sheet: VehicleBottomSheet,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == STATE_EXPANDED) {
            // The active-trips sheet counts as in the way only when its own state is expanded or
            // collapsed. If it is absent or in any other state, no visibility changes.
            if (fragment.activeTripsBottomSheet.get()?.run {
                val behavior = BottomSheetBehavior.from(this)
                val obstructive = behavior.state in arrayOf(STATE_EXPANDED, STATE_COLLAPSED)
                if (obstructive) {
                    // An expanded vehicle sheet hides the active-trips content, and the overlay is
                    // shown only in that same obstructive case.
                    binding?.container?.visibility = View.GONE
                }
                obstructive
            } == true) {
                fragment.binding?.overlay?.visibility = View.VISIBLE
            }
        } else {
            // Every other new state, including dragging and settling, shows the active-trips
            // content again and hides the overlay, under the same obstructive check.
            if (fragment.activeTripsBottomSheet.get()?.run {
                val behavior = BottomSheetBehavior.from(this)
                val obstructive = behavior.state in arrayOf(STATE_EXPANDED, STATE_COLLAPSED)
                if (obstructive) {
                    binding?.container?.visibility = View.VISIBLE
                }
                obstructive
            } == true) {
                fragment.binding?.overlay?.visibility = View.GONE
            }
        }
        if (newState == STATE_HIDDEN && sheet.isReservationActive()) {
            // Re-emit the current reservation so its observers refresh.
            val reservation = fragment.reservationViewModel.repository.reservation
            val event = reservation.value
            // A null value skips the re-emit, and wrapping the same content in a new Event makes
            // observers fire again.
            if (event != null) {
                reservation.value = Event(event.content)
            }
        }
        // Expanded and half-expanded enable back handling, and collapsed and hidden disable it.
        // Dragging and settling leave it unchanged.
        if (newState in listOf(STATE_EXPANDED, STATE_HALF_EXPANDED)) {
            sheet.bottomSheetBackCallback.isEnabled = true
        } else if (newState in listOf(STATE_COLLAPSED, STATE_HIDDEN)) {
            sheet.bottomSheetBackCallback.isEnabled = false
        }
    }

    /**
     * Slide progress is ignored, and only state changes are handled.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}

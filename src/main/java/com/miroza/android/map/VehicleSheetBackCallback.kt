/*
 * Handles a back press on the vehicle sheet. Starting disabled, it hides the sheet, turns itself
 * off, and re-emits an active reservation.
 */
package com.miroza.android.map

import androidx.activity.OnBackPressedCallback
import com.miroza.android.vehicle.VehicleBottomSheet
import app.viewmodel.Event

class VehicleSheetBackCallback(
    private val fragment: MapFragment,
    private val sheet: VehicleBottomSheet,
) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        sheet.hide()
        // Once it is disabled, later back presses go to other handlers until something enables it
        // again.
        isEnabled = false
        if (sheet.isReservationActive()) {
            // Re-emit the current reservation so its observers refresh.
            val reservation = fragment.reservationViewModel.repository.reservation
            val event = reservation.value
            // With no reservation value there is nothing to re-emit. A new Event with the same
            // content notifies observers again.
            if (event != null) {
                reservation.value = Event(event.content)
            }
        }
    }
}

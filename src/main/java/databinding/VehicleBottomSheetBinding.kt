/*
 * Carries the vehicle sheet's views, which the sheet has already found, as @JvmField fields that
 * Java reads without getters: texts, the last parking photo, a reservation chronometer and action
 * buttons that can show progress. Nothing here inflates, finds or changes a view; it only gives
 * callers names for them.
 */
package databinding

import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import com.miroza.android.tool.BottomSheetButtonWithProgress

/**
 * Views of bottom_sheet_vehicle, a merge layout inflated into VehicleBottomSheet, which looks the
 * views up itself and hands them over here.
 */
class VehicleBottomSheetBinding(
    private val rootView: ConstraintLayout,
    @JvmField val lastParkingPhotoPlaceholder: MaterialTextView,
    @JvmField val lastParkingPhotoPrompt: MaterialTextView,
    @JvmField val lastParkingPhotoView: ImageView,
    @JvmField val shadow: View,
    @JvmField val vehicleCancelButton: BottomSheetButtonWithProgress,
    @JvmField val vehicleDistanceFromRider: MaterialTextView,
    @JvmField val vehicleLastPhotoButton: BottomSheetButtonWithProgress,
    @JvmField val vehicleLocateButton: BottomSheetButtonWithProgress,
    @JvmField val vehiclePricingDescription: MaterialTextView,
    @JvmField val vehicleRegistration: MaterialTextView,
    @JvmField val vehicleRemainingRange: MaterialTextView,
    @JvmField val vehicleReportButton: BottomSheetButtonWithProgress,
    @JvmField val vehicleReservationDuration: Chronometer,
    @JvmField val vehicleReservationPrompt: MaterialTextView,
    @JvmField val vehicleReserveButton: BottomSheetButtonWithProgress,
    @JvmField val vehicleRingButton: BottomSheetButtonWithProgress,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout as its own type, which is narrower than ViewBinding's View, so
     * callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

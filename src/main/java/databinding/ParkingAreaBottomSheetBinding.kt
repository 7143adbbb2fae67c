/*
 * Holds views of the parking area sheet that were already found, as fields for callers; nothing
 * here inflates or looks up a view. getRoot returns the ConstraintLayout passed first. The fields
 * are @JvmField, so Java callers read them directly, without getters.
 */
package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/**
 * Views of bottom_sheet_parking_area, a merge layout inflated into ParkingAreaBottomSheet, which
 * looks the views up itself and hands them over here.
 */
class ParkingAreaBottomSheetBinding(
    private val rootView: ConstraintLayout,
    @JvmField val parkingAreaDescription: MaterialTextView,
    @JvmField val parkingAreaDirections: ImageButton,
    @JvmField val parkingAreaIcon: ImageView,
    @JvmField val parkingAreaName: MaterialTextView,
    @JvmField val parkingAreaPhoto: ImageView,
    @JvmField val shadow: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

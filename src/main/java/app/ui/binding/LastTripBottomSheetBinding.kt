package app.ui.binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * Views of bottom_sheet_last_trip, looked up by LastTripBottomSheet and handed over here.
 */
class LastTripBottomSheetBinding(
    private val rootView: ConstraintLayout,
    @JvmField val activeTripsProgress: ProgressIndicatorBinding,
    @JvmField val offlinePrompt: TextView,
    @JvmField val okButton: MaterialButton,
    @JvmField val onlinePrompt: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

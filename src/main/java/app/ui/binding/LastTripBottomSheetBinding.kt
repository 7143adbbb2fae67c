/*
 * Holds the last-trip sheet's views: four arrive through the constructor, and five more are taken
 * from the root by id when the object is built, so the root must already contain tripDetails,
 * container, cost and addRideCard.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.miroza.android.R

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
    // The views the active-trips observer restores when no trip is going any more.
    @JvmField val tripDetails: View = rootView.findViewById(R.id.tripDetails)
    /**
     * progress is the root of the nested progress binding, not a separate lookup.
     */
    @JvmField val progress: View = activeTripsProgress.root
    /**
     * A missing id makes findViewById return null, and these non-null fields then throw a
     * NullPointerException during construction.
     */
    @JvmField val previewView = PreviewViewBinding(rootView.findViewById(R.id.container))
    @JvmField val cost: TextView = rootView.findViewById(R.id.cost)
    @JvmField val addRideCard: View = rootView.findViewById(R.id.addRideCard)

    override fun getRoot(): ConstraintLayout = rootView

    /** The last trip's preview. */
    class PreviewViewBinding(@JvmField val container: View)
}

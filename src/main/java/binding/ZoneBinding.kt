/*
 * Holds the zone sheet's views, found elsewhere and passed in, so code reads them as fields like a
 * generated binding.
 */
package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of bottom_sheet_zone, a merge layout inflated into ZoneBottomSheet, which looks the views
 * up itself and hands them over here.
 */
class ZoneBinding(
    private val rootView: ConstraintLayout,
    @JvmField val shadow: View,
    @JvmField val zoneDescription: TextView,
    @JvmField val zoneIcon: ImageView,
    @JvmField val zoneName: TextView,
) : ViewBinding {
    /**
     * Answers the ConstraintLayout given at construction. The binding inflates and looks up
     * nothing itself.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of bottom_sheet_cycle_lane, a merge layout inflated into CycleLaneBottomSheet, in the
 * layout's id order: cycleLaneAttribution shows the lane's zone, cycleLaneDescription its type,
 * cycleLaneIcon its colour and cycleLaneName its title.
 */
class CycleLaneSheetViews(
    private val rootView: ConstraintLayout,
    @JvmField val zoneLabel: TextView,
    @JvmField val typeLabel: TextView,
    @JvmField val colorBar: ImageView,
    @JvmField val title: TextView,
    @JvmField val shadow: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

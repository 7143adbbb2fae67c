/*
 * Moves the receipts pager to the page of the selected tab, skipping the move when the pager is
 * already there, as GroupTripPageListener does for tabs; unselect, reselect and a missing binding
 * do nothing.
 */
package app.trip

import com.google.android.material.tabs.TabLayout
import com.miroza.android.trip.GroupTripReceiptsFragment

/**
 * Shows the receipt page of the tab dot picked.
 */
class GroupTripTabListener(val fragment: GroupTripReceiptsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.binding?.slidesPager?.let { pager ->
            if (pager.currentItem != tab.position) {
                pager.currentItem = tab.position
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/*
 * Selects the tab dot for a newly shown page unless it is already selected, which, with the tab
 * listener's matching check, keeps the two from looping; without a binding nothing happens.
 */
package app.trip

import androidx.viewpager2.widget.ViewPager2
import com.miroza.android.trip.GroupTripReceiptsFragment

/**
 * Keeps the tab dots of the group receipts in step with the page shown.
 */
class GroupTripPageListener(val fragment: GroupTripReceiptsFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.binding?.tabDots?.let { tabs ->
            if (tabs.selectedTabPosition != position) {
                tabs.getTabAt(position)?.select()
            }
        }
    }
}

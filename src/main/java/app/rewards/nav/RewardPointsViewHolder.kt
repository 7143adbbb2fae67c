/*
 * Holds the type, count and expiry text views of one points row, found once when the holder is
 * created so that each bind reuses them.
 */
package app.rewards.nav

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class RewardPointsViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {
    val typeView: TextView = layout.findViewById(ResourceIds.pointsTypeView)
    val countView: TextView = layout.findViewById(ResourceIds.pointsCountView)
    val expiryView: TextView = layout.findViewById(ResourceIds.pointsExpiryView)
}

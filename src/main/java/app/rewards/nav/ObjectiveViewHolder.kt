/*
 * Holds the icon, title and points views of one objective row, looked up once when the holder is
 * built so that each bind reuses them.
 */
package app.rewards.nav

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class ObjectiveViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {
    val iconView: ImageView = layout.findViewById(ResourceIds.objectiveIconView)
    val titleView: TextView = layout.findViewById(ResourceIds.objectiveTitleView)
    val pointsView: TextView = layout.findViewById(ResourceIds.objectivePointsView)
}

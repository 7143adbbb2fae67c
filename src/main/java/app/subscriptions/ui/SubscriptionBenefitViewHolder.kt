/*
 * Looks up a benefit row's icon, title and description views once, when the holder is made, so
 * each bind reuses them.
 */
package app.subscriptions.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class SubscriptionBenefitViewHolder(
  layout: ConstraintLayout
) : RecyclerView.ViewHolder(layout) {
  /**
   * If an id is missing from the layout, construction fails.
   */
  val iconView: ImageView = itemView.findViewById(ResourceIds.benefitIconView)
  val titleView: TextView = itemView.findViewById(ResourceIds.benefitTitleView)
  val descriptionView: TextView = itemView.findViewById(ResourceIds.benefitDescriptionView)
}

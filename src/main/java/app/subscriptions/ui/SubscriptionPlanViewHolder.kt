/*
 * Caches the name, price, per-day and tagline views of one plan row, so SubscriptionPlanAdapter
 * can bind them without repeated lookups.
 */
package app.subscriptions.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class SubscriptionPlanViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {
  val period = itemView.findViewById<TextView>(ResourceIds.periodView)
  val price = itemView.findViewById<TextView>(ResourceIds.priceView)
  val per_day = itemView.findViewById<TextView>(ResourceIds.perDayView)
  /**
   * Shows the plan's tagline and carries the selected or unselected background colour.
   */
  val savings = itemView.findViewById<TextView>(ResourceIds.savingsView)
}

/*
 * Holds a subscription row's name, benefit, price and date text views. They are looked up once
 * when the holder is created, so binding code can set them directly.
 */
package app.subscriptions.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class SubscriptionViewHolder(
  layout: ConstraintLayout
) : RecyclerView.ViewHolder(layout){
  val nameView: TextView = itemView.findViewById(ResourceIds.subscriptionName)
  val benefitView: TextView = itemView.findViewById(ResourceIds.subscriptionBenefit)
  val priceView: TextView = itemView.findViewById(ResourceIds.subscriptionPrice)
  val dateView: TextView = itemView.findViewById(ResourceIds.subscriptionDate)
}

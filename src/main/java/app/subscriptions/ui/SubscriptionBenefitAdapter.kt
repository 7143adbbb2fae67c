/*
 * Shows subscription benefits in a RecyclerView. Rows are inflated from the benefit cell layout
 * and wrapped in view holders. They are then filled by position from the benefits list with an
 * icon, a title and a description.
 */
package app.subscriptions.ui

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miroza.android.subscriptions.model.SubscriptionBenefit
import app.resources.DrawableRes
import app.resources.LayoutIds

class SubscriptionBenefitAdapter : RecyclerView.Adapter<SubscriptionBenefitViewHolder>() {
  /**
   * Must be set before the list first asks for its size, because reading it earlier throws.
   */
  lateinit var benefits: List<SubscriptionBenefit>
  override fun getItemCount() = benefits.size

  override fun onBindViewHolder(
    holder: SubscriptionBenefitViewHolder,
    position: Int
  ) {
    val item = benefits[position]
    holder.itemView.tag = item


    holder.iconView.apply {
      // Loads the icon from its URL and shows the pin drawable if loading fails.
      Glide.with(this)
        .load(item.iconUrl)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .error(DrawableRes.ic_map_pin_pink_28dp)
        .into(this)
    }
    holder.titleView.text = item.title
    holder.descriptionView.text = item.description
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): SubscriptionBenefitViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val holder = layoutInflater.inflate(LayoutIds.cell_subscription_benefit, parent, false).run {
      // The cell's root view must be a ConstraintLayout, or this cast throws.
      SubscriptionBenefitViewHolder(this as ConstraintLayout)
    }

    return holder
  }
}

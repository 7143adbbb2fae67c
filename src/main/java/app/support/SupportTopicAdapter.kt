/*
 * Shows support topics as rows with a title, a description and a remotely loaded icon; tapping
 * anywhere on a row hands its position to TopicClickListener, which reads this adapter's topics
 * and fragment.
 */
package app.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableRes
import app.resources.LayoutIds
import com.miroza.android.support.SupportFragment
import com.miroza.android.support.model.SupportTopic
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Mutable so a new array can be set; getItemCount and binding read whichever array is current.
 */
class SupportTopicAdapter(
  var topics: Array<SupportTopic>,
  val fragment: SupportFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun getItemCount(): Int {
    return topics.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val h: TopicViewHolder = holder as TopicViewHolder
    val title = topics[position].title
    h.titleView.setText(title)
    val description = topics[position].description
    h.descriptionView.setText(description)
    val iconUrl = topics[position].iconUrl
    val context = h.iconView
      .getContext()
    // Loads the icon URL with Glide, showing the same life-buoy drawable while loading and when
    // the load fails.
    Glide
      .with(context)
      .load(iconUrl)
      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      .placeholder(DrawableRes.ic_life_buoy_black_24dp)
      .error(DrawableRes.ic_life_buoy_black_24dp)
      .into(h.iconView)
    h.layout.setOnClickListener(
      TopicClickListener(
        this, position
      )
    )
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // attachToRoot is false because RecyclerView attaches the row itself; the cast fails if the
    // layout root is not a ConstraintLayout.
    val layout = LayoutInflater.from(parent.context)
      .inflate(LayoutIds.cell_topic, parent, false) as ConstraintLayout
    return TopicViewHolder(layout)
  }
}

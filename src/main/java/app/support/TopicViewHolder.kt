/*
 * Holds one topic row and its three child views, found once when the holder is made; the row
 * itself stays public so the adapter can make the whole row clickable.
 */
package app.support

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class TopicViewHolder(val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {
  val titleView: TextView = layout.findViewById<TextView>(ResourceIds.topicTitleView)!!
  val descriptionView: TextView = layout.findViewById<TextView>(ResourceIds.topicDescriptionView)!!
  val iconView: ImageView = layout.findViewById<ImageView>(ResourceIds.topicIconView)!!
}

/*
 * Holds one subtopic row and finds its title view once, so binding never searches the layout.
 */
package app.support

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class SubtopicViewHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
  val titleView: TextView

  init {
    // Throws NullPointerException if the inflated layout lacks the view.
    titleView = layout.findViewById<TextView>(ResourceIds.subtopicTitleView)!!
  }
}

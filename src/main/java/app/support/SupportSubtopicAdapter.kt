/*
 * Shows a fixed list of subtopics as rows of titles; each title gets a listener that reads this
 * adapter's list and fragment when tapped.
 */
package app.support

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import com.miroza.android.support.SupportSubtopicFragment
import com.miroza.android.support.model.SupportSubtopic

class SupportSubtopicAdapter(
  val supportSubtopics: List<SupportSubtopic>,
  val fragment: SupportSubtopicFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int {
    return supportSubtopics.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder makes every holder a SubtopicViewHolder.
    val h: SubtopicViewHolder = holder as SubtopicViewHolder
    val title = supportSubtopics[position].title
    val tv = h.titleView
    tv.text = title
    // A new listener on each bind captures the current position, so a recycled view never keeps an
    // old row's index.
    tv.setOnClickListener(SubtopicClickListener(this, position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layout = LayoutInflater.from(parent.context)
      .inflate(LayoutIds.cell_subtopic, parent, false) as LinearLayout
    return SubtopicViewHolder(layout)
  }
}

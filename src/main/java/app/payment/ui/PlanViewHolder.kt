/*
 * Holds one plan row of a RecyclerView. It looks up the name, spiel, description, pricing and
 * pick-button views once, when the holder is built, so that binding a row doesn't search the
 * layout again.
 */
package app.payment.ui

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class PlanViewHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
    val nameView: TextView = layout.findViewById(ResourceIds.name)
    val spielView: TextView = layout.findViewById(ResourceIds.spiel)
    val descriptionView: TextView = layout.findViewById(ResourceIds.description)
    val pricingView: TextView = layout.findViewById(ResourceIds.pricing)
    val pickButton: TextView = layout.findViewById(ResourceIds.pickButton)
}

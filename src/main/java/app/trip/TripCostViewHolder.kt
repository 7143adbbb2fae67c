/*
 * Holds the label and cost text views of one cost-line cell, looked up once at construction; the
 * !! throws there if the layout lacks either id.
 */
package app.trip

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class TripCostViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {
    val labelView: TextView = layout.findViewById<TextView>(ResourceIds.tripCostLineLabel)!!
    val costView: TextView = layout.findViewById<TextView>(ResourceIds.tripCostLineCost)!!
}

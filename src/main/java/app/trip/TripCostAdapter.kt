/*
 * Shows cost lines in a RecyclerView, with one inflated cost-line cell per entry. Each cell gets a
 * label from a string resource and a cost from the line's text.
 */
package app.trip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.trip.cost.CostLine

class TripCostAdapter : RecyclerView.Adapter<TripCostViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller has to trigger a refresh
     * after setting it.
     */
    var lines: List<CostLine> = emptyList()

    override fun getItemCount(): Int = lines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TripCostViewHolder(
        LayoutInflater.from(parent.context).inflate(
            LayoutIds.cell_trip_cost_line,
            parent, false
        ) as ConstraintLayout
    )

    override fun onBindViewHolder(holder: TripCostViewHolder, position: Int) {
        lines[position].apply {
            holder.labelView.setText(labelRes)
            holder.costView.setText(text)
        }
    }
}

/*
 * Shows the available pricing plans in a RecyclerView: each entry of plans becomes one inflated
 * cell whose name, spiel, description and pricing views are filled from that plan, and whose pick
 * button calls the fragment's onPlanSelected. Callers set plans and fragment, then notify the
 * adapter themselves.
 */
package plans

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.payment.ui.PlanViewHolder
import app.resources.LayoutIds
import com.miroza.android.payment.AvailablePlansFragment
import com.miroza.android.payment.model.AvailablePlan

/**
 * Lists the pricing plans offered where the rider is; picking one hands it to [fragment].
 */
class AvailablePlansAdapter : RecyclerView.Adapter<PlanViewHolder>() {

    /** Assigning a new list does not notify the RecyclerView by itself. */
    var plans: List<AvailablePlan> = emptyList()

    var fragment: AvailablePlansFragment? = null

    override fun getItemCount(): Int = plans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder =
        PlanViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.cell_available_plan, parent, false) as LinearLayout)

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = plans[position]
        holder.nameView.text = plan.name
        holder.spielView.text = plan.spiel
        holder.descriptionView.text = plan.description
        holder.pricingView.text = plan.pricing
        // The listener captures the plan itself, not the position, and reads fragment only when
        // tapped, so a fragment set after binding is still reached.
        holder.pickButton.setOnClickListener { fragment?.onPlanSelected(plan) }
    }
}

/*
 * RecyclerView adapter that shows one row per payment method, with the card brand and last four
 * digits, and a mark on the row whose id equals defaultMethod. Callers set methods and
 * defaultMethod and then notify the adapter themselves.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import com.miroza.android.payment.model.PaymentMethod

/**
 * Lists the user's payment methods; the profile's default method is marked as selected.
 */
class PaymentMethodAdapter : RecyclerView.Adapter<PaymentMethodAdapter.SourceViewHolder>() {

    /** Assigning new lists does not notify the RecyclerView by itself. */
    var methods: List<PaymentMethod> = emptyList()
    /**
     * Compared with each method's id on bind. Changing it does not redraw rows that are already
     * bound.
     */
    var defaultMethod: String? = null

    override fun getItemCount(): Int = methods.size

    /**
     * The root of the inflated layout must be a LinearLayout, or the cast throws. attachToRoot is
     * false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder =
        SourceViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.cell_stripe_source, parent, false) as LinearLayout)

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        val method = methods[position]
        // brand and last4 fill the two arguments of the payment_card format string.
        holder.labelView.text = holder.itemView.context.getString(StringResourceIds.payment_card, method.brand, method.last4)
        // Both visibilities are set on every bind, because recycled holders keep whatever a
        // previous row left. INVISIBLE keeps the mark's space, so labels stay aligned.
        holder.selectedView.visibility = if (method.id == defaultMethod) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The two views are found once per holder, not on every bind.
     */
    class SourceViewHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        val labelView: TextView = layout.findViewById(ResourceIds.sourceLabelView)
        val selectedView: ImageView = layout.findViewById(ResourceIds.selectedSourceView)
    }
}

/*
 * Lists one row per voucher type summary, showing its title resource and quantity, and reports
 * taps on a row to the listener.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import vouchers.VoucherTypeSummary

 class VoucherTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both must be assigned before the RecyclerView asks for items, or lateinit access throws.
     */
    lateinit var types: List<VoucherTypeSummary>
    lateinit var listener: TypeSelectedListener

    override fun getItemCount(): Int = types.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VoucherTypeViewHolder).run {
            types[position].let {
                typeText.setText(it.titleRes)
                quantityText.text = it.quantity
                itemView.setOnClickListener { v -> listener.onTypeSelected(v.id.toString()) }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LayoutInflater.from(parent.context)
        .inflate(LayoutIds.cell_voucher_by_type, parent, false)
        .let {
            // VoucherTypeViewHolder takes a LinearLayout, so the inflated cell root must be one.
            it as LinearLayout
            VoucherTypeViewHolder(it)
        }
}

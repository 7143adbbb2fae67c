/*
 * Holds the five text views of a voucher cell, found once at creation so binding doesn't search
 * the layout again; the layout must contain every one of these ids.
 */
package app.payment.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

internal class VoucherViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {
    val codeText: TextView = layout.findViewById(ResourceIds.voucherCodeView)
    val quantityText: TextView = layout.findViewById(ResourceIds.voucherQuantityView)
    val expiryText: TextView = layout.findViewById(ResourceIds.voucherExpiryView)
    val regionValidityText: TextView = layout.findViewById(ResourceIds.voucherRegionValidityView)
    val vehicleValidityText: TextView = layout.findViewById(ResourceIds.voucherVehicleValidityView)
}

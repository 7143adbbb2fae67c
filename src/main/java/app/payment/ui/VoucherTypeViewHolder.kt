/*
 * Holds the type title and quantity text views of a voucher type row, looked up once when the
 * holder is created.
 */
package app.payment.ui

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

internal class VoucherTypeViewHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
    val typeText: TextView = layout.findViewById(ResourceIds.voucherType)
    val quantityText: TextView = layout.findViewById(ResourceIds.voucherQuantity)
}

/*
 * Holds the views of one payment row, looked up once by id when the holder is built, so binding
 * code can set the date, period, status, price and receipt button directly.
 */
package app.subscriptions.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.google.android.material.button.MaterialButton

class SubscriptionPaymentViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {
  val paymentDate = itemView.findViewById<TextView>(ResourceIds.paymentDateView)
  val period = itemView.findViewById<TextView>(ResourceIds.periodView)
  val status = itemView.findViewById<TextView>(ResourceIds.statusView)
  val price = itemView.findViewById<TextView>(ResourceIds.priceView)
  /**
   * A missing id in the row layout gives null here, which only fails when the field is used.
   */
  val receiptButton = itemView.findViewById<MaterialButton>(ResourceIds.paymentReceiptButton)
}

/*
 * Lists a user's subscription payments. Each row shows the payment date, the covered period, the
 * price and a colored status badge, and only successful payments get a visible receipt button. The
 * fragment field is set from outside, and the receipt button's listener receives this adapter.
 */
package app.subscriptions.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.ride.ui.ActionClickListener
import com.miroza.android.subscriptions.SubscriptionPaymentsFragment
import com.miroza.android.subscriptions.model.UserSubscriptionPayment
import compose.ui.CurrencyFormatter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class SubscriptionPaymentsAdapter : RecyclerView.Adapter<SubscriptionPaymentViewHolder>() {
  /**
   * Starts empty, so the list shows no rows until payments is assigned.
   */
  var payments: List<UserSubscriptionPayment> = emptyList()
  lateinit var fragment: SubscriptionPaymentsFragment
  private val currencyFormatter = CurrencyFormatter()

  override fun getItemCount(): Int {
    return payments.size
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): SubscriptionPaymentViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(LayoutIds.cell_subscription_payment, parent, false) as ConstraintLayout
    return SubscriptionPaymentViewHolder(view)
  }

  override fun onBindViewHolder(holder: SubscriptionPaymentViewHolder, position: Int) {
    val payment = payments[position]
    holder.itemView.tag = payment
    // The medium date style follows the device locale, unlike the period format below.
    val df = DateFormat.getDateInstance(DateFormat.MEDIUM)
    payment.startDate?.let {
      val strDate = df.format(it)
      holder.paymentDate.text = strDate
    }

    // Uses a fixed English day and month, so a start on the 3rd of March reads as 03 Mar.
    val dateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)

    holder.period.text = holder.itemView.context.getString(StringResourceIds.all_period,
      payment.startDate?.let { dateFormat.format(it) },
      payment.endDate?.let { dateFormat.format(it) }
    )

    // With no cost, the price text is not set.
    payment.cost?.let {
      val priceString = currencyFormatter.format(it.toInt(), payment.currency)
      holder.price.text = priceString
    }

    // The success flag is checked first and wins over the failed flag. A payment with neither flag
    // shows as pending.
    if(payment.isSuccessful){
      holder.status.apply {
          setBackgroundResource(DrawableRes.status_rounded_green)
          setText(StringResourceIds.subscription_payment_successful)
        visibility = View.VISIBLE
      }
      holder.receiptButton.apply {
        setOnClickListener(ActionClickListener(1, this@SubscriptionPaymentsAdapter, payment))
        visibility = View.VISIBLE
      }
    } else if(payment.isFailed){
      holder.status.apply {
          setBackgroundResource(DrawableRes.status_rounded_red)
          setText(StringResourceIds.subscription_payment_failed)
        visibility = View.VISIBLE
      }
      holder.receiptButton.apply {
        // Hiding the button here matters because holders are reused. A row bound earlier as
        // successful would otherwise keep its receipt button.
        visibility = View.GONE
      }
    } else {
      holder.status.apply {
          setBackgroundResource(DrawableRes.status_rounded_gray)
          setText(StringResourceIds.subscription_payment_pending)
        visibility = View.VISIBLE
      }
      holder.receiptButton.apply {
        visibility = View.GONE
      }
    }

  }
}

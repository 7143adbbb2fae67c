/*
 * Shows subscription plans as rows with each plan's name, per-day price and tagline, and
 * highlights the row matching selectedPlan. Each row's click goes to a kind-0 ClickHandler, which
 * sets selectedPlan and calls notifyDataSetChanged, so the next bind restyles every row. Changing
 * plans does not notify the list by itself, so the owner must request a refresh after replacing
 * it.
 */
package app.subscriptions.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorIds
import app.resources.DrawableRes as DrawableIds
import app.resources.LayoutIds
import com.miroza.android.subscriptions.SubscriptionFragment
import com.miroza.android.subscriptions.model.SubscriptionPlan
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class SubscriptionPlanAdapter(val fragment: SubscriptionFragment?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Matched against rows by id rather than identity, so a refetched copy of the chosen plan still
   * shows as selected.
   */
  var selectedPlan: SubscriptionPlan? = null
  var plans: List<SubscriptionPlan> = emptyList()
  override fun getItemCount(): Int {
    return plans.size
  }
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    var holder = holder as SubscriptionPlanViewHolder
    var plan = plans[position]
    with(holder.itemView) {
      tag = plan
      // A new handler is attached on every bind, so a recycled row always reports the plan it
      // currently shows.
      setOnClickListener(ClickHandler(0, this@SubscriptionPlanAdapter, plan))
      holder.period.text = plan.name
      // The per-day value is read as minor units: 250 becomes 2.5 and is formatted with at most
      // two decimals. A null value shows "?".
      holder.price.text = plan.getPerDay()?.let {
        it
            .toInt()
            .toDouble()
            .div(100)
            .let {
              var defaultLocale = Locale.getDefault()
              var currency = plan.currency
              NumberFormat.getCurrencyInstance(defaultLocale)
                  .also { it.maximumFractionDigits = 2 }
                  .also {
                    // Uses the same currency fallback as the click handler: "NZD" for a null or
                    // blank code, and a Crashlytics record for an unknown one.
                    var selectedCurrency = if (currency == null || currency.isBlank()) "NZD" else
                      currency
                    try {
                      it.setCurrency(Currency.getInstance(selectedCurrency))
                    } catch (e: IllegalArgumentException) {

                      //log wrong currency format
                      FirebaseCrashlytics.getInstance().recordException(e)
                    }
                  }
                  .format(it)
            }
      } ?: "?"
  holder.savings.text = plan.tagline
  var selected = selectedPlan
      // Both branches set the tagline colour and the row background, because a recycled holder
      // otherwise keeps the previous row's styling.
      if (selected?.id == plan.id) {
        holder.savings.setBackgroundColor(ContextCompat.getColor(holder.savings.context,
            ColorIds.colorPrimary))
        setBackgroundResource(DrawableIds.all_outlined_selected_subscription_plan)
      } else {
        holder.savings.setBackgroundColor(ContextCompat.getColor(holder.savings.context,
            ColorIds.darkGrayBackground))
        setBackgroundResource(DrawableIds.all_outlined_subscription_plan)
      }
    }
  }
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return LayoutInflater.from(parent.context)
        .inflate(LayoutIds.cell_subscription_plan, parent, false)
        .let {
          // Assumes the cell layout's root is a ConstraintLayout, and throws here if it is not.
          it as ConstraintLayout
          SubscriptionPlanViewHolder(it)
        }
  }
}

/*
 * Binds a list of user subscriptions to RecyclerView cards, one card per list entry. The list and
 * the owning fragment are set from outside and both must be assigned before the RecyclerView first
 * asks for the count or binds a row. Each bind fills the name, minutes allowance, price and a date
 * line from the subscription, gives unpaid ones a dark grey background, and sends taps back to the
 * fragment.
 */
package app.subscriptions.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorIds
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.StringResourceIds
import com.miroza.android.subscriptions.SubscriptionFragment
import com.miroza.android.subscriptions.model.UserSubscription
import com.google.firebase.crashlytics.FirebaseCrashlytics
import formatting.DateFormatHelper
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class SubscriptionAdapter: RecyclerView.Adapter<SubscriptionViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder. Reading it before it is assigned throws, and each
     * position indexes straight into it.
     */
    lateinit var subscriptions: List<UserSubscription>

    /**
     * Receives the tap callbacks. It is also lateinit, so it must be set before the first bind.
     */
    lateinit var fragment: SubscriptionFragment

    override fun getItemCount(): Int {
        return subscriptions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself. The
        // cast requires the layout's root to be a ConstraintLayout.
        val layout = inflater.inflate(LayoutIds.cell_active_subscription, parent, false) as ConstraintLayout
        return SubscriptionViewHolder(layout)
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val subscription = subscriptions[position]

        // The row's tag holds its subscription, so anything that has the view can read the bound
        // item from it.
        holder.itemView.tag = subscription

        // Both branches set a background, so a recycled row never keeps the previous item's unpaid
        // colour.
        if (subscription.isUnpaid) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(
                holder.itemView.context,
                ColorIds.darkGrayBackground,
            ))
        } else {
            holder.itemView.setBackgroundResource(DrawableRes.background_primary_blur)
        }

        holder.nameView.text = holder.itemView.context
            .getString(
                StringResourceIds.subscription_name,
                subscription.planName,
            )


        // A daily plan with a full day of minutes is shown as unlimited
        val minutes: String? =
                if (subscription.isDailyTerm && (subscription.minutes ?: 0) >= 1440) {
                    null
                } else if (subscription.isScheduled) {
                    // Scheduled plans show their full allowance, so minutes 60 gives "60". A
                    // missing count becomes the word "some".
                    subscription.minutes?.toString() ?: "some"
                } else {
                    // Unscheduled plans show what is left instead, again falling back to "some".
                    subscription.remainingMinutes?.toString() ?: "some"
                }

        // This is the same unlimited test as above. For a daily plan with 1440 or more minutes,
        // minutes is already null, so the fallback in the next statement shows the unlimited text.
        // Otherwise scheduled plans pick a per-week or per-day string, and unscheduled ones pick a
        // remaining-this-week or remaining-today string. For example, an unscheduled weekly plan
        // with 30 minutes left gives the remaining-this-week text with 30.
        val benefitTextResId = if (subscription.isDailyTerm && (subscription.minutes ?: 0) >= 1440) {
            StringResourceIds.subscription_active_unlimited_minutes
        } else if (subscription.isScheduled && subscription.isWeeklyTerm) {
            StringResourceIds.subscription_minutes_per_week
        } else if (subscription.isScheduled) {
            StringResourceIds.subscription_minutes_per_day
        } else if (subscription.isWeeklyTerm) {
            StringResourceIds.subscription_remaining_minutes_this_week
        } else {
            StringResourceIds.subscription_remaining_minutes_today
        }

        holder.benefitView.text =
                minutes?.let { holder.itemView.context.getString(benefitTextResId, it) } ?:
                holder.itemView.context.getString(StringResourceIds.subscription_active_unlimited_minutes)

        // Price, cost is given in cents
        val price: String? = subscription.cost?.let { cost ->
            val value = cost.toInt()
            val locale: Locale = Locale.getDefault()
            val symbol: String? = subscription.currency
            // The locale sets the number layout and the currency is replaced below. So cost 1999
            // with currency "USD" formats 19.99 as US dollars, with at most two decimals.
            NumberFormat.getCurrencyInstance(locale).apply {
                maximumFractionDigits = 2
                try {
                    // A null or blank code falls back to "NZD". An unknown code throws
                    // IllegalArgumentException, which is logged to Crashlytics while the formatter
                    // keeps the locale's own currency.
                    currency  = Currency.getInstance(symbol?.let {
                        if (it.isBlank()) "NZD" else it
                    } ?: "NZD")
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }.format(value / 100.0)
        }
        holder.priceView.text = holder.itemView.context
            .getString(
                StringResourceIds.subscription_price_and_days,
                price,
                subscription.days?.toString(),
            )

        // Date
        if (subscription.isActive) {
            // Active subscriptions show their end date. Without an expiry date this bind sets no
            // date text.
            subscription.expires?.let { expires ->
                val style = DateFormatHelper.getDateStyle(expires)
                val formattedDate = DateFormatHelper.formatDate(
                    holder.itemView.context,
                    expires,
                    style,
                    "format_day_month",
                    true,
                )
                // Only auto-renewing subscriptions that are paid show a renewal date. Unpaid or
                // non-renewing ones show an expiry date.
                if (subscription.autoRenew && !subscription.isUnpaid) {
                    holder.dateView.text =
                            holder.itemView.context.getString(
                                StringResourceIds.subscription_active_renews_short,
                                formattedDate,
                            )
                } else {
                    holder.dateView.text = holder.itemView.context
                        .getString(
                            StringResourceIds.all_expires_on,
                            formattedDate,
                        )
                }
            }
        } else {
            // Inactive subscriptions show when they start, taken from startDate.
            subscription.startDate?.let { startDate ->
                val style = DateFormatHelper.getDateStyle(startDate)
                val formattedDate = DateFormatHelper.formatDate(
                    holder.itemView.context,
                    startDate,
                    style,
                    "format_day_month",
                    true,
                )

                holder.dateView.text = holder.itemView.context
                        .getString(
                            StringResourceIds.subscription_active_starts_short,
                        formattedDate,
                    )
            }
        }

        // The listener captures this bind's subscription, so a recycled row reports the item it
        // was last bound to.
        holder.itemView.setOnClickListener {
            fragment.onSubscriptionClicked(subscription)
        }
    }
}

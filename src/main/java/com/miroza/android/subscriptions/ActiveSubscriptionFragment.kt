/*
 * Shows the details of one subscription that arrives in the fragment arguments. onCreate reads the
 * subscription and sets slide transitions, onCreateView inflates the layout and keeps its binding,
 * and onViewCreated creates the analytics tracker, logs an event and fills each view. The texts,
 * the bar's visibility and the cancel prompt are chosen from the subscription's term, schedule and
 * status flags. When the allowance is below 1440 minutes, a bar is animated from full down to the
 * remaining minutes.
 */
package com.miroza.android.subscriptions

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.subscriptions.ui.ActiveSubscriptionAnimatorListener
import app.subscriptions.ui.MultiTargetRunnable
import app.ui.actions.DispatchingClickListener
import com.miroza.android.databinding.FragmentActiveSubscriptionBinding as ActiveSubscriptionBinding
import androidx.core.content.ContextCompat
import formatting.DateFormatHelper
import androidx.transition.TransitionInflater
import com.miroza.android.subscriptions.model.UserSubscription
import compose.ui.CurrencyFormatter
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

class ActiveSubscriptionFragment : Fragment() {

    /**
     * Assigned in onViewCreated only when a context is present, but read there and in onResume, so
     * an unset tracker throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * Set in onCreateView and always read with safe calls, so writes are skipped while it is null.
     */
    var binding: ActiveSubscriptionBinding? = null

    var subscription: UserSubscription? = null

    val dateFormatter = DateFormatHelper(10)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle or key leaves the subscription null, and onViewCreated then stops after
        // logging its event.
        subscription = arguments?.getParcelable(
            ARGUMENT_SUBSCRIPTION_DATA
        )

        TransitionInflater.from(requireContext()).also { builder ->
            enterTransition = builder.inflateTransition(android.R.transition.slide_left)
            exitTransition = builder.inflateTransition(android.R.transition.slide_right)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(LayoutIds.fragment_active_subscription, container, false).apply {
        binding = ActiveSubscriptionBinding.bind(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        analytics.logEnumEvent(AnalyticsEvent.SUBSCRIPTION_ACTIVE_SCREEN)

        val sub = subscription ?: return

        val locale = Locale.getDefault()
        val minutes: Int
        val minutesText: String?
        val promptText: Int
        val labelText: Int
        val showBar: Boolean

        // Checked in order: a daily term with at least 1440 minutes counts as unlimited and wins
        // over the scheduled and weekly cases, so a scheduled daily subscription with 1440 minutes
        // still gets the unlimited prompt.
        promptText = when {
            (sub.isDailyTerm && (sub.minutes ?: 0) >= 1440) ->
                StringResourceIds.subscription_active_unlimited_minutes
            sub.isScheduled && sub.isWeeklyTerm -> StringResourceIds.subscription_minutes_per_week
            sub.isScheduled -> StringResourceIds.subscription_minutes_per_day
            sub.isWeeklyTerm -> StringResourceIds.subscription_remaining_minutes_this_week
            else -> StringResourceIds.subscription_remaining_minutes_today
        }

        labelText = if (sub.isDailyTerm) {
            StringResourceIds.subscription_active_minutes_daily_label
        } else {
            StringResourceIds.subscription_active_minutes_weekly_label
        }

        // Null marks the unlimited case, so the prompt is set without a format argument. Scheduled
        // subscriptions show the full allowance and the others show the remaining minutes, with
        // "some" when the count is missing.
        minutesText = when {
            (sub.isDailyTerm && (sub.minutes ?: 0) >= 1440) -> null
            sub.isScheduled -> sub.minutes?.toString() ?: "some"
            else -> sub.remainingMinutes?.toString() ?: "some"
        }

        // A missing allowance counts as a full day and hides the bar: null gives 1440 and showBar
        // false, while 300 gives showBar true.
        minutes = sub.minutes ?: 1440
        showBar = minutes < 1440

        // Falls back to the full allowance, so 300 minutes with no remaining count animates from
        // 300 to 300.
        var remainingMinutes = sub.remainingMinutes ?: minutes

        val renewDate: Date?
        val renewText: Int

        // Tried in order, so a scheduled subscription always shows its start date. An active one
        // reads "renews" only when it auto-renews, is paid and has an expiry; otherwise it reads
        // "expires" when an expiry exists.
        when {
            sub.isScheduled -> {
                renewText = StringResourceIds.subscription_renewal_scheduled_starts
                renewDate = sub.startDate
            }
            sub.isActive && sub.autoRenew && sub.expires != null && !sub.isUnpaid -> {
                renewText = StringResourceIds.subscription_renewal_active_renews
                renewDate = sub.expires
            }
            sub.isActive && sub.expires != null -> {
                renewText = StringResourceIds.subscription_renewal_active_expires
                renewDate = sub.expires
            }
            sub.isCancelled -> {
                renewText = StringResourceIds.subscription_renewal_cancelled
                renewDate = null
            }
            sub.isFinished && sub.expires != null -> {
                renewText = StringResourceIds.subscription_renewal_finished
                renewDate = sub.expires
            }
            else -> {
                // Zero means there is no renewal text, and the renew prompt is then left
                // untouched.
                renewText = 0
                renewDate = null
            }
        }

        // Used for the start and end values in the default locale, while the renew prompt uses
        // dateFormatter instead.
        val formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale)
        val startDate = sub.startDate?.let { formatter.format(it) }
        val endDate = sub.expires?.let { formatter.format(it) }
        val currencyFormatter = CurrencyFormatter(locale)

        // A null cost leaves the cost view unchanged, and an unpaid subscription gets the suffix
        // appended to the formatted amount.
        val cost = sub.cost?.let {
            currencyFormatter.format(it.toInt(), sub.currency).let { cost ->
                if (sub.isUnpaid) {
                    "$cost (unpaid)"
                } else {
                    cost
                }
            }
        }
        val unlock = sub.unlock?.let { currencyFormatter.format(it.toInt(), sub.currency) }
        val perMin = sub.perMin?.let { currencyFormatter.format(it.toInt(), sub.currency) }

        val canCancel = (sub.autoRenew && sub.isActive) || sub.isScheduled

        val status = sub.status
        val days = sub.days?.toString()
        val unpaid = sub.isUnpaid
        val autoRenew = sub.autoRenew
        val minutesMax = sub.minutes?.toString()
        val maxDuration = sub.maxDuration?.toString()
        val unlockText = unlock ?: "-"
        val perMinText = perMin ?: "-"

        if (minutesText != null) {
            binding?.remainingMinutesPrompt?.text =
                getString(promptText, minutesText)
        } else {
            binding?.remainingMinutesPrompt?.setText(promptText)
        }
        binding?.minutesLabel?.setText(labelText)

        // The bar starts full, with both max and progress set to the allowance, before the
        // animator lowers it.
        if (showBar) {
            minutes.let {
                binding?.remainingMinutesBar?.max = it
                binding?.remainingMinutesBar?.progress = it
                binding?.fullMinutesLabel?.text = minutes.toString()
            }

            binding?.remainingMinutesBar?.visibility = View.VISIBLE
            binding?.noMinutesLabel?.visibility = View.VISIBLE
            binding?.fullMinutesLabel?.visibility = View.VISIBLE

            // Ends at the remaining minutes but never below 1, so 300 minutes with 0 remaining
            // animates from 300 to 1 over 600 ms. Each update goes to the listener.
            val animator = ValueAnimator.ofInt(minutes, max(remainingMinutes, 1)).apply {
                duration = 600
                addUpdateListener(
                    ActiveSubscriptionAnimatorListener(
                        this@ActiveSubscriptionFragment
                    )
                )
            }

            // Posted to the main thread with a 400 ms delay.
            Handler(Looper.getMainLooper()).postDelayed(MultiTargetRunnable(animator, 0), 400)
        } else {
            binding?.remainingMinutesBar?.visibility = View.GONE
            binding?.noMinutesLabel?.visibility = View.GONE
            binding?.fullMinutesLabel?.visibility = View.GONE
        }

        // With a date, the resource is formatted with it in the day-month-year pattern. Without
        // one, as for cancelled subscriptions, the resource is set as it is.
        if (renewText != 0) {
            if (renewDate != null) {
                binding?.renewPrompt?.text = getString(
                    renewText,
                    dateFormatter.format(requireContext(), renewDate, null, "format_day_month_year")
                )
            } else {
                binding?.renewPrompt?.setText(renewText)
            }
        }

        binding?.statusValue?.text = status
        if (startDate != null) {
            binding?.startDateValue?.text = startDate
        }
        if (endDate != null) {
            binding?.endDateValue?.text = endDate
        }
        if (days != null) {
            binding?.periodValue?.text = getString(StringResourceIds.time_n_days, days)
        }
        if (cost != null) {
            binding?.costValue?.text = cost
        }
        // Paid costs are shown in black and unpaid ones in red. This is skipped when the fragment
        // has no context.
        context?.let {
            if (!unpaid) {
                binding?.costValue?.setTextColor(ContextCompat.getColor(it, android.R.color.black))
            } else {
                binding?.costValue?.setTextColor(ContextCompat.getColor(it, ColorIds.red))
            }
        }
        // endDate is the formatted expiry, and a missing expiry passes an empty string to the
        // format.
        if (autoRenew) {
            binding?.autoRenewValue?.text =
                getString(StringResourceIds.subscription_active_yes_date, endDate ?: "")
        } else {
            binding?.autoRenewValue?.setText(StringResourceIds.all_no)
        }
        binding?.minutesValue?.text = getString(StringResourceIds.time_n_minutes, minutesMax ?: "-")
        binding?.maxDurationValue?.text =
            getString(StringResourceIds.time_n_minutes, maxDuration ?: "-")
        binding?.standardRatesValue?.text =
            getString(
                StringResourceIds.subscription_active_standard_rates,
                unlockText, perMinText
            )

        // Hidden unless canCancel holds, so an active subscription without auto-renew shows no
        // cancel prompt.
        if (canCancel) {
            binding?.cancelPrompt?.setOnClickListener(DispatchingClickListener(this@ActiveSubscriptionFragment, 6))
            binding?.cancelPrompt?.visibility = View.VISIBLE
        } else {
            binding?.cancelPrompt?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated, so it relies on the tracker being assigned there.
        analytics.logScreen(ActiveSubscriptionFragment::class.java.name)
    }

    companion object {

        private const val ARGUMENT_SUBSCRIPTION_DATA = "argSubscription"
    }
}

/*
 * Handles clicks for several screens with one View.OnClickListener that branches on the integer
 * kind and casts the untyped target and payload to the types that branch expects. Kind 1 emails a
 * trip receipt through the fragment's receipt view model, kind 2 passes a Vehicle to a callback,
 * kind 0 selects a subscription plan and updates the subscribe button, and any other kind handles
 * navigate-up. Callers must pair each kind with matching target and payload types, or the click
 * throws ClassCastException.
 */
package app.subscriptions.ui

import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import app.analytics.AnalyticsEvent
import app.listeners2.MultiActionClickListener
import app.resources.StringResourceIds as StringIds
import com.miroza.android.map.model.Vehicle
import com.miroza.android.subscriptions.model.SubscriptionPlan
import com.miroza.android.trip.LastEndedTripsFragment
import com.miroza.android.trip.model.Trip
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.jvm.functions.Function1

class ClickHandler(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {
  /**
   * Fixes kind at 2, so a Vehicle callback can be wrapped without passing a kind.
   */
  constructor(target: Function1<Vehicle, Unit>, payload: Vehicle) : this(2, target, payload)
  override fun onClick(view: View?) {
    var kind = kind

    var target = target
    var payload = payload
    when (kind) {
      1 -> {
        var fragment = target as LastEndedTripsFragment
        fragment.analytics.logEvent(AnalyticsEvent.TRIP_RECEIPT_EMAIL)
        var tripProvider = fragment.receiptViewModel
        var id = (payload as Trip).id
        tripProvider.events.sendTripReceipt(id.toString())
      }
      2 -> {
        val invoke = target as Function1<Vehicle, Unit>
        payload as Vehicle
        invoke.invoke(payload)
      }
      0 -> {
        target as SubscriptionPlanAdapter
        payload as SubscriptionPlan
        // With no fragment attached, the click is ignored and no plan is selected.
        var fragment = target.fragment ?: return
        var adapter = fragment.planAdapter
        adapter.selectedPlan = payload
        // The whole list is rebound so the previously selected row loses its highlight, since
        // binding compares each row against selectedPlan.
        adapter.notifyDataSetChanged()
        fragment.binding?.subscribeButton?.isVisible = true
        fragment.binding?.renewalText?.isVisible = true
        var cost = payload.cost
        var price = if (cost != null) {
          // Cost is treated as minor units: 1999 becomes 19.99, and toInt drops any fraction
          // first.
          var dollars = cost.toInt().toDouble() / 100
          var defaultLocale = Locale.getDefault()
          var currency = payload.currency
          NumberFormat.getCurrencyInstance(defaultLocale)
              .also { it.maximumFractionDigits = 2 }
              .also {
                // A null or blank currency falls back to "NZD". An unknown code is recorded to
                // Crashlytics, and the formatter keeps the locale's default currency.
                var selectedCurrency = if (currency == null || currency.isBlank()) "NZD" else currency
                try {
                  it.currency = Currency.getInstance(selectedCurrency)
                } catch (e: IllegalArgumentException) {
                  //log wrong currency format
                  FirebaseCrashlytics.getInstance().recordException(e)
                }
              }
              .format(dollars)
        } else {
          ""
        }
        // Auto-renewing plans show subscribe and renewal wording, and other plans show purchase
        // and expiry wording. Both use the same price and day count.
        if (payload.autoRenews) {
          fragment.binding?.subscribeButton?.text = fragment
              .getString(
                  StringIds.subscription_subscribe_action,
                  price,
              )
          fragment.binding?.renewalText?.text = fragment
              .getString(
                  StringIds.subscription_auto_renews,
                  "${payload.days}",
              )
        } else {
          fragment.binding?.subscribeButton?.text = fragment
              .getString(StringIds.subscription_purchase_action, price)
          fragment.binding?.renewalText?.text = fragment
              .getString(StringIds.subscription_expires, "${payload.days}")
        }
        // Replaces any earlier listener, so the next tap on the button acts on the plan just
        // chosen.
        fragment.binding?.subscribeButton?.setOnClickListener(
            MultiActionClickListener(
                fragment,
                payload,
                1,
            ),
        )
      }
      else -> {
        target as NavController
        payload as AppBarConfiguration
        var config = payload
        var currentDestination = target.currentDestination
        var openableLayout = config.openableLayout
        // At a top-level destination with an openable layout, that layout is opened. Otherwise the
        // controller navigates up, and the fallback listener runs only when there is nothing to
        // pop.
        if (openableLayout != null && currentDestination != null &&
            config.isTopLevelDestination(currentDestination)) {
          openableLayout.open()
        } else if (!target.navigateUp()) {
          var fallbackOnNavigateUpListener = config.fallbackOnNavigateUpListener
          fallbackOnNavigateUpListener?.onNavigateUp()
        }
      }
    }
  }
}

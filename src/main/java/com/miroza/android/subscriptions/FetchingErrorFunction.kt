/*
 * Wraps a SubscriptionPaymentsFragment as a one-argument function that shows a fetch error in its
 * secondary list, with the payment-fetching message and missing-card icon.
 */
package com.miroza.android.subscriptions

import network.ErrorEvent
import app.resources.DrawableRes
import app.resources.StringResourceIds

class FetchingErrorFunction(arity: Int, `object`: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : Function1<ErrorEvent, Unit> {
    // The bound receiver of the function reference.
    private val receiver = `object`

    /**
     * The receiver must be that fragment or the cast throws.
     */
    override fun invoke(p0: ErrorEvent): Unit {
        (receiver as SubscriptionPaymentsFragment).binding?.secondaryList?.showResourceStatus(p0, true, StringResourceIds.subscription_payment_fetching_error, DrawableRes.ic_missing_credit_card_pink_48dp)
    }
}

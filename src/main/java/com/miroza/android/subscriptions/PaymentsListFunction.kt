/*
 * Wraps a SubscriptionPaymentsFragment as a function that hands a fetched payment list to the
 * fragment's adapter and switches the secondary list between the rows and an empty-state message.
 */
package com.miroza.android.subscriptions

import com.miroza.android.subscriptions.model.UserSubscriptionPayment as SubscriptionPayment
import app.resources.DrawableRes
import app.resources.StringResourceIds

class PaymentsListFunction(arity: Int, `object`: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : Function1<List<SubscriptionPayment>, Unit> {
    // The bound receiver of the function reference.
    private val receiver = `object`

    override fun invoke(p0: List<SubscriptionPayment>): Unit {
        val fragment: SubscriptionPaymentsFragment = receiver as SubscriptionPaymentsFragment
        fragment.paymentsAdapter.apply {
            payments = p0
            // The whole list is replaced, so every row is redrawn rather than diffed.
            notifyDataSetChanged()
            if (payments.isEmpty()) {
                fragment.binding?.secondaryList?.showMessage(StringResourceIds.subscription_missing_payments, DrawableRes.ic_missing_credit_card_pink_48dp, false)
            } else {
                fragment.binding?.secondaryList?.showItems()
            }
        }
    }
}

/*
 * Held in memory only, not in Realm; the payment screen keeps the last one and hands setupIntent
 * to presentWithSetupIntent.
 */
package com.miroza.android.payment.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A Stripe setup intent made by the server: its client secret, the Stripe customer and an
 * ephemeral key for that customer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class StripeSetupIntent {
    var setupIntent: String = ""
    var customer: String? = null
    var ephemeralKey: String? = null
}

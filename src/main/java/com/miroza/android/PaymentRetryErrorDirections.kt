/*
 * NavDirections pairing the payment-to-thank-you action id with a Bundle of the two constructor
 * values.
 */
package com.miroza.android

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

/**
 * From the ride payment screen to the thank-you screen when the payment could not be loaded:
 * the prompt it shows, and whether it pops back instead of going to the map.
 */
class PaymentRetryErrorDirections(val argPrompt: String, val argPop: Boolean) : NavDirections {

    override val actionId: Int
        get() = R.id.action_ridePaymentFragment_to_thankYouFragment

    /**
     * A fresh Bundle is built on every read, so editing one returned Bundle does not change the
     * next.
     */
    override val arguments: Bundle
        get() = bundleOf("argPrompt" to argPrompt, "argPop" to argPop)
}

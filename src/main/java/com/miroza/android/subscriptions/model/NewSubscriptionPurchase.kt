/*
 * Request body carrying the chosen plan id; Jackson leaves out null properties when it serializes
 * it.
 */
package com.miroza.android.subscriptions.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class NewSubscriptionPurchase(
        val subscriptionPlanId: Int
)

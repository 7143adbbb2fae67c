/*
 * Carries a promo code and optional user coordinates; serialization omits nulls and an empty code.
 */
package com.miroza.android.promo.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@Keep
data class PromoCode(
    val code: String = "",
    val userLatitude: Double? = null,
    val userLongitude: Double? = null
)

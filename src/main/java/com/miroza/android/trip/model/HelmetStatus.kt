/*
 * A helmet event with an optional battery level, whose null fields are left out of the JSON.
 */
package com.miroza.android.trip.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class HelmetStatus(
    val eventType: String,
    val batteryPercent: Double? = null,
)

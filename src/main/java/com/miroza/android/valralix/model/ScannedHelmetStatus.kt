/*
 * Status of one scanned helmet; a null battery percentage is left out of the JSON.
 */
package com.miroza.android.valralix.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class ScannedHelmetStatus(
    val identifier: String,
    val batteryPercent: Double?,
    val hasHelmet: Boolean,
)

/*
 * Immutable JSON payload for one detection result with its score over several trip ids; Jackson
 * omits cameraTilt when it is null.
 */
package com.miroza.android.parking.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class NewTripParkingDetectionWarning(
    val tripIds: Array<Int>,
    val parkingDetection: String,
    val detectionScore: Float,
    val cameraTilt: Int? = null
)

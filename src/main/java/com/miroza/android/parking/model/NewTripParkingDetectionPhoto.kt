/*
 * Immutable JSON payload that links one parking photo URL to an array of warning ids.
 */
package com.miroza.android.parking.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class NewTripParkingDetectionPhoto(
    val tripParkingDetectionWarningIds: Array<Long>,
    val parkingPhotoUrl: String
)

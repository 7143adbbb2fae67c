package com.miroza.android.trip.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * The parking photo of one or more ended trips; a null category is left out of the JSON.
 */
@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class TripParkingPhoto(
    val tripIds: List<Int>,
    val photoUrl: String,
    val category: String?
)

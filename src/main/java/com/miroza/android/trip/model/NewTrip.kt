/*
 * The payload that starts a trip from a QR code, where Jackson omits null location fields.
 */
package com.miroza.android.trip.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class NewTrip(
    val qrCode: String = "",
    val userLatitude: Double? = null,
    val userLongitude: Double? = null,
    val userGpsTime: String? = null,
)

package com.miroza.android.helmet.model

import androidx.annotation.Keep

/**
 * The body of a helmet selfie: the trip it belongs to and the URL of the uploaded photo.
 */
@Keep
data class HelmetPhoto(
    val tripId: Int,
    val photoUrl: String?
)

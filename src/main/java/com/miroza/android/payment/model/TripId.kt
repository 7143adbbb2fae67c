package com.miroza.android.payment.model

import androidx.annotation.Keep

/**
 * The body naming the trip a payment intent is for.
 */
@Keep
data class TripId(val tripId: Int)

package com.miroza.android.payment.model

import androidx.annotation.Keep

/**
 * An application for a plan (its code, e.g. "STUDENT") with the URL of the uploaded
 * identification photo.
 */
@Keep
data class AvailablePlanApplication(
    val plan: String,
    val identification: String
)

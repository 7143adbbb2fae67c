/*
 * Payload for a new report; the nullable coordinates, details and photo URL are left out of the
 * JSON when null.
 */
package com.miroza.android.report.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class NewReport(
        val type: String,
        val vehicle: String,
        val location: String,
        val userLatitude: Double?,
        val userLongitude: Double?,
        val details: String?,
        val photoUrl: String?
)

/*
 * Trip support payload; key and value default to null and are then omitted from the JSON.
 */
package com.miroza.android.report.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class TripSupportRequest(
        val tripId: Int,
        val key: String? = null,
        val value: String? = null
)

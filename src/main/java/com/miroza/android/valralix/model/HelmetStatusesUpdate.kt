/*
 * Wraps a list of scanned helmet statuses for Jackson serialization, leaving out null fields.
 */
package com.miroza.android.valralix.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class HelmetStatusesUpdate(
    val helmets: List<ScannedHelmetStatus>,
)

/*
 * JSON payload for a support contact request. A null tripId is left out of the output.
 */
package com.miroza.android.support.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class ContactMessage(
    val topic: String,
    val message: String,
    val tripId: Int? = null,
)

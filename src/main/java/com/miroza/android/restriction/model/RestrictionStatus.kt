/*
 * Wraps one status string for Jackson, and @Keep stops code shrinking from stripping it.
 */
package com.miroza.android.restriction.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RestrictionStatus (
    val status: String
)

/*
 * Immutable latitude and longitude pair, marked @Keep so code shrinking leaves it alone.
 */
package com.miroza.android.training.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class InstructionLocation(
    val latitude: Double,
    val longitude: Double
)

/*
 * JSON body carrying one mode string, and @Keep stops it being renamed or removed.
 */
package com.miroza.android.trip.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class TripMode(val mode: String)

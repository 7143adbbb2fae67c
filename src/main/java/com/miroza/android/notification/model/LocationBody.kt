/*
 * Carries an optional user position; Jackson omits whichever coordinate is null when serializing.
 */
package com.miroza.android.notification.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class LocationBody(val userLatitude: Double? = null, val userLongitude: Double? = null)

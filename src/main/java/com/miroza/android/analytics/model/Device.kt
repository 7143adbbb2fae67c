package com.miroza.android.analytics.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * This installation of the app: the UUID kept in its preferences and where it was when it
 * registered. A position that is unknown is left out.
 */
@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Device(
    val uuid: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
)

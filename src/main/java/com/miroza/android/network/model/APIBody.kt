/*
 * Generic JSON envelope holding a success flag and a nullable payload, with unknown fields
 * ignored.
 */
package com.miroza.android.network.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class APIBody<T>(

    val success: Boolean = false,
    val data: T? = null
)

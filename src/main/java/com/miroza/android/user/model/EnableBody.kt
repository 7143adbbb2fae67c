/*
 * Carries a single enabled flag for Jackson serialization, kept through code shrinking.
 */
package com.miroza.android.user.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class EnableBody(val enabled: Boolean)

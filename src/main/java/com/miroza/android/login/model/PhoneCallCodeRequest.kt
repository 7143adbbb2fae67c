/*
 * Phone number plus optional code; a null code is left out of JSON.
 */
package com.miroza.android.login.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PhoneCallCodeRequest (
    val phone: String,
    val code: String? = null
)

/*
 * A new user's names, email and birth date string, serialized by Jackson omitting null properties.
 */
package com.miroza.android.login.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class NewUser (
    val firstName: String,
    val lastName: String,
    val email: String,
    val dateOfBirth: String
)

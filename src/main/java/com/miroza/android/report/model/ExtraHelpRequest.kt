/*
 * Carries one free-text content string as a Jackson-serialized request body.
 */
package com.miroza.android.report.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class ExtraHelpRequest(
        val content: String
)

/*
 * Holds one JSON error entry; unknown keys are ignored and absent fields stay empty strings.
 */
package com.miroza.android.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ErrorItem(
    var field: String = "",
    var location: String = "",
    var message: String = ""
)

/*
 * Carries an acknowledged action and its URL; Jackson leaves null fields out of the JSON.
 */
package com.miroza.android.notification.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UserMessageAcknowledgementBody(val action: String? = null, val actionUrl: String? = null)

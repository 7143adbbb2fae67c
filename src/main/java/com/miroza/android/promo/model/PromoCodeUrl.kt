/*
 * Reads a nullable webview string from JSON, ignoring any other properties.
 */
package com.miroza.android.promo.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PromoCodeUrl {
    var webview: String? = null
}

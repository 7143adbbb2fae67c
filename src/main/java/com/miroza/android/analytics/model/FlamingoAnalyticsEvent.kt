/*
 * Holds one analytics event as an immutable record; Jackson leaves out null coordinates when
 * serializing, so events without a location carry only type and uuid.
 */
package com.miroza.android.analytics.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
@Keep
data class FlamingoAnalyticsEvent(val eventType: String,
                                  val latitude: Double?,
                                  val longitude: Double?,
                                  val uuid: String)

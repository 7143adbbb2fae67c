/*
 * Jackson payload that wraps one vehicle id; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.miroza.android.vehicle.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class VehicleId(val vehicleId: Long)

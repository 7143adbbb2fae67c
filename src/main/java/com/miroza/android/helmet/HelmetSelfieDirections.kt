/*
 * NavDirections whose action id is whatever the caller passes. tripId goes into a fresh Bundle
 * under "argTripId", the key HelmetSelfieFragment reads in onCreate.
 */
package com.miroza.android.helmet

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

/**
 * An action to [HelmetSelfieFragment]; the selfie belongs to the trip "argTripId".
 */
data class HelmetSelfieDirections(override val actionId: Int, val tripId: Int) : NavDirections {
    override val arguments: Bundle
        get() = bundleOf("argTripId" to tripId)
}

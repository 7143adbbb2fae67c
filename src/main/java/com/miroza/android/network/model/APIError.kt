package com.miroza.android.network.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import network.VehicleErrorCode

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class APIError (

    val code: String = "",
    val validation: List<String>? = null,
    val instruction: List<Int>? = null,
    val restriction: List<Int>? = null
) {

    // Known error code whose name matches the code string, ignoring case
    val errorCode get() = VehicleErrorCode.values().firstOrNull { it.name.equals(code, true) }

    /**
     * Codes matching no known name leave errorCode null, so every check like this returns false.
     */
    fun isInstructionRequired() = errorCode == VehicleErrorCode.INSTRUCTION

    fun areRestrictionsApplying() = errorCode == VehicleErrorCode.RESTRICTION

    fun errorCode() = code

    /**
     * An empty or whitespace-only code means the server sent no actionable error.
     */
    fun shouldTriggerError() = !code.isBlank()

    /**
     * A missing list becomes empty, so callers never see null here, unlike getRestrictions.
     */
    fun getRequiredInstructions(): List<Int> = instruction ?: emptyList()

    fun getRestrictions() : List<Int>? = restriction

    fun isValidationError() = errorCode == VehicleErrorCode.VALIDATION

    fun isTripPaymentRequired(): Boolean = errorCode == VehicleErrorCode.PAYMENT_UNPAID_TRIP

    fun isPaymentMethodRequired(): Boolean = errorCode == VehicleErrorCode.PAYMENT_NO_METHODS

    override fun toString(): String {
        return "APIError(code='$code', validation=$validation, instruction=$instruction, restriction=$restriction, errorCode=$errorCode)"
    }
}

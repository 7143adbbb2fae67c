/*
 * The constant names are the backend codes themselves, so a renamed constant no longer stands for
 * its code.
 */
package network

/** The error codes the backend sends in `error.code` that the app acts on (matched ignoring case). */
enum class VehicleErrorCode {
    INSTRUCTION,
    RESTRICTION,
    VALIDATION,
    PAYMENT_UNPAID_TRIP,
    PAYMENT_NO_METHODS,
    PAYMENT_NO_OUTSTANDING,
    NOT_SIGNED_UP,
    USER_DEACTIVATE_UNPAID,
    VEHICLE_NOT_FOUND,
}

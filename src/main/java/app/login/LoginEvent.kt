/*
 * Lists the phone sign-in steps and outcomes that the login view models post and the screens
 * observe. Enum constants are singletons, so detail, errorCode and userMessage are shared state.
 * Posting a constant overwrites what an earlier post of it set, and every observer reads the
 * latest values. The getters only rename those three fields. The companion maps the screens' own
 * names onto the constants, often several names onto one.
 */
package app.login

/**
 * Steps and outcomes of a phone sign-in, as the login view models post them. Each constant is one
 * shared instance: [detail], [errorCode] and [userMessage] hold what the latest post set on it.
 */
enum class LoginEvent {
    USER_TYPING_NUMBER,
    USER_SUBMITTED_NUMBER,
    PHONE_VERIFICATION_CODE_SENT_TO_DEVICE,
    USER_SUBMITTED_VERIFICATION_CODE,
    PHONE_VERIFICATION_ONGOING,
    PHONE_VERIFICATION_OK,
    PHONE_VERIFICATION_FAILED_BLOCKED,
    PHONE_VERIFICATION_FAILED_TOO_MANY_TIMES,
    PHONE_VERIFICATION_FAILED_ON_CLIENT,
    PHONE_VERIFICATION_FAILED_NETWORK_ERROR,
    PHONE_VERIFICATION_FAILED_ON_SERVER,
    PHONE_VERIFICATION_FAILED_UNAVAILABLE,
    DEVICE_CANNOT_LOGIN,
    PHONE_VERIFIED,
    USER_ENTERED_WRONG_VERIFICATION_CODE,
    USER_ENTERED_VERIFICATION_CODE_TOO_MANY_TIMES,
    ACCOUNT_DISABLED,
    NETWORK_ERROR,
    SERVER_ERROR;

    /** What the step carries: the submitted number, or the name of the failure. */
    var detail: String? = null

    /** The sign-in service's error code, when it gave one. */
    var errorCode: String? = null

    /** A message for the person, when there is a better one than the screen's own. */
    var userMessage: String? = null

    // The screens read the same values under these names.
    val value: String? get() = errorCode ?: detail
    /**
     * reason and code both return errorCode alone, while value falls back to detail; a network
     * failure from signInEvent has no error code, so value gives its class name and reason gives
     * null.
     */
    val reason: String? get() = errorCode
    val code: String? get() = errorCode
    val details: String? get() = detail
    val description: String? get() = detail
    /**
     * After signInEvent this is always null, since that function clears userMessage.
     */
    val message: String? get() = userMessage

    /** The names the screens give these events. */
    companion object {
        // phone number screen
        @JvmField val DATA_FETCHED = PHONE_VERIFIED
        /**
         * Aliases share constants, so an observer cannot tell ERROR_LOGGING_IN from
         * PHONE_NUMBER_INVALID: both are PHONE_VERIFICATION_FAILED_ON_CLIENT.
         */
        @JvmField val VERIFICATION_CODE_SENT = PHONE_VERIFICATION_CODE_SENT_TO_DEVICE
        @JvmField val ERROR_LOGGING_IN = PHONE_VERIFICATION_FAILED_ON_CLIENT
        @JvmField val ERROR_NETWORK = PHONE_VERIFICATION_FAILED_NETWORK_ERROR
        @JvmField val ERROR_TOO_MANY_ATTEMPTS = PHONE_VERIFICATION_FAILED_TOO_MANY_TIMES
        @JvmField val ERROR_ACCOUNT_DISABLED = PHONE_VERIFICATION_FAILED_BLOCKED
        @JvmField val ERROR_LOGGING_IN_GENERIC = PHONE_VERIFICATION_FAILED_ON_SERVER
        @JvmField val ERROR_MISSING_GOOGLE_PLAY_SERVICES = DEVICE_CANNOT_LOGIN
        @JvmField val PHONE_NUMBER_INVALID = PHONE_VERIFICATION_FAILED_ON_CLIENT
        @JvmField val TOO_MANY_ATTEMPTS = PHONE_VERIFICATION_FAILED_TOO_MANY_TIMES
        /**
         * Like the pairs above, TOO_MANY_ATTEMPTS and ERROR_TOO_MANY_ATTEMPTS are the same object,
         * as are NO_GOOGLE_PLAY_SERVICES and ERROR_MISSING_GOOGLE_PLAY_SERVICES, so == between
         * them is true.
         */
        @JvmField val NO_GOOGLE_PLAY_SERVICES = DEVICE_CANNOT_LOGIN
        @JvmField val VERIFY_CODE = PHONE_VERIFICATION_CODE_SENT_TO_DEVICE
        /**
         * PHONE_UPDATE is PHONE_VERIFICATION_OK, a different constant from the PHONE_VERIFIED that
         * DATA_FETCHED names.
         */
        @JvmField val PHONE_UPDATE = PHONE_VERIFICATION_OK

        // code screens (text message and phone call)
        @JvmField val PHONE_VERIFICATION_COMPLETED = PHONE_VERIFIED
        /**
         * These match what signInEvent returns: an invalid credential gives
         * USER_ENTERED_WRONG_VERIFICATION_CODE, which is both PHONE_VERIFICATION_INVALID_CODE and
         * INCORRECT_CODE.
         */
        @JvmField val PHONE_VERIFICATION_INVALID_CODE = USER_ENTERED_WRONG_VERIFICATION_CODE
        @JvmField val PHONE_VERIFICATION_TOO_MANY_ATTEMPTS = USER_ENTERED_VERIFICATION_CODE_TOO_MANY_TIMES
        @JvmField val PHONE_VERIFICATION_NOT_ALLOWED = PHONE_VERIFICATION_FAILED_UNAVAILABLE
        @JvmField val PHONE_VERIFICATION_BLOCKED = ACCOUNT_DISABLED
        @JvmField val PHONE_VERIFICATION_NETWORK_ERROR = NETWORK_ERROR
        @JvmField val PHONE_VERIFICATION_SERVICE_ERROR = SERVER_ERROR
        /**
         * USER_ENTERED_VALID_CODE, PHONE_VERIFICATION_COMPLETED and DATA_FETCHED all name
         * PHONE_VERIFIED, which signInEvent gives for a task without an exception.
         */
        @JvmField val USER_ENTERED_VALID_CODE = PHONE_VERIFIED
        @JvmField val INCORRECT_CODE = USER_ENTERED_WRONG_VERIFICATION_CODE
        @JvmField val INCORRECT_CODE_TOO_MANY_ATTEMPTS = USER_ENTERED_VERIFICATION_CODE_TOO_MANY_TIMES
        @JvmField val BLOCKED_ACCOUNT = ACCOUNT_DISABLED
        @JvmField val NETWORK_ERROR_VALIDATING_CODE = NETWORK_ERROR
        @JvmField val SERVER_ERROR_VERIFYING_CODE = SERVER_ERROR
    }
}

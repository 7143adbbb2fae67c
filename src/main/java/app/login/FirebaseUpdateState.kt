/*
 * The results a phone-number update posts to observers of the login state.
 */
package app.login

/** Outcome of moving the signed-in account to a new phone number. */
enum class FirebaseUpdateState {
    UPDATED,
    LINK_FAILED,
    UPDATE_FAILED,
    NUMBER_EXISTS,
    LOGIN_REQUIRED,
    INVALID_CREDENTIALS,
    INVALID_CODE,
}

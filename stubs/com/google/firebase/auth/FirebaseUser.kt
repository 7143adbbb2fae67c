// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves: the signed-in user.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(val uid: String, private val auth: FirebaseAuth) {

    val phoneNumber: String?
        get() = FirebaseAuthStandIn.phoneNumberOf(uid)

    /** An ID token for the backend; a disabled account gets FirebaseAuthInvalidUserException. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        try {
            // forceRefresh is ignored and a new token is minted on every call; the real client
            // reuses a cached unexpired token.
            Tasks.forResult(FirebaseAuthStandIn.idToken(uid))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    /** Moves this account to the number [credential] verified. */
    fun updatePhoneNumber(credential: PhoneAuthCredential): Task<Void> =
        try {
            FirebaseAuthStandIn.updatePhoneNumber(uid, credential)
            Tasks.forResult(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    override fun equals(other: Any?) = other is FirebaseUser && other.uid == uid

    override fun hashCode() = uid.hashCode()
}

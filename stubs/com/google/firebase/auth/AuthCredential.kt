// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves: credentials, the sign-in result and the ID token result.
package com.google.firebase.auth

/** Proof of identity that [FirebaseAuth.signInWithCredential] exchanges for a signed-in user. */
abstract class AuthCredential internal constructor() {
    abstract val provider: String
    abstract val signInMethod: String
}

/** A phone verification id together with the SMS code the person typed. */
class PhoneAuthCredential internal constructor(
    internal val verificationId: String,
    val smsCode: String?,
) : AuthCredential() {
    override val provider: String get() = PhoneAuthProvider.PROVIDER_ID
    override val signInMethod: String get() = PhoneAuthProvider.PHONE_SIGN_IN_METHOD
}

/** Result of a sign-in. */
interface AuthResult {
    /**
     * Only the user is carried here; the real AuthResult also offers additional user info and the
     * credential.
     */
    val user: FirebaseUser?
}

/** An ID token of the signed-in user, sent to the backend as the bearer token. */
class GetTokenResult internal constructor(val token: String?, val expirationTimestamp: Long)

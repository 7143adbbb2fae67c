// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves: the exception types the app tells apart.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** A sign-in failure with the service's error code, such as ERROR_INVALID_VERIFICATION_CODE. */
open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

/** The credential is malformed or does not match: a wrong SMS code, a bad number or token. */
open class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** The user is disabled, deleted or otherwise cannot sign in. */
class FirebaseAuthInvalidUserException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** The credential belongs to another account already. */
class FirebaseAuthUserCollisionException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** The operation needs a recent sign-in. */
class FirebaseAuthRecentLoginRequiredException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** A web step (reCAPTCHA page) of the sign-in failed. */
class FirebaseAuthWebException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** An action code (email link) is invalid. */
class FirebaseAuthActionCodeException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** The verification needed an activity for its reCAPTCHA fallback and got none. */
class FirebaseAuthMissingActivityForRecaptchaException :
    FirebaseAuthException("ERROR_MISSING_ACTIVITY", "An activity is needed to verify this phone number")

// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves: phone number verification. The code goes out as a "text message" that
// FirebaseAuthStandIn.lastSmsCode shows; the device never reads it by itself, so verification
// always waits for the typed code.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException

class PhoneAuthProvider private constructor() {

    /** Lets a later verification of the same number ask for the code again. */
    class ForceResendingToken internal constructor(internal val phoneNumber: String)

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, forceResendingToken: ForceResendingToken) {}

        open fun onCodeAutoRetrievalTimeOut(verificationId: String) {}

        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)

        abstract fun onVerificationFailed(e: FirebaseException)
    }

    companion object {
        const val PROVIDER_ID = "phone"
        const val PHONE_SIGN_IN_METHOD = "phone"

        /** Sends a code to the number; the callbacks hear of it on the main thread. */
        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val main = Handler(Looper.getMainLooper())
            val callbacks = options.callbacks
            try {
                // The session opens on the caller's thread before this returns; only the callbacks
                // are deferred to the main looper, and the activity and forceResendingToken
                // options are never read.
                val verificationId = FirebaseAuthStandIn.startVerification(options.phoneNumber)
                main.post { callbacks.onCodeSent(verificationId, ForceResendingToken(options.phoneNumber)) }
                if (options.timeoutMillis > 0) {
                    main.postDelayed({ callbacks.onCodeAutoRetrievalTimeOut(verificationId) }, options.timeoutMillis)
                }
            } catch (e: FirebaseException) {
                main.post { callbacks.onVerificationFailed(e) }
            }
        }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)
    }
}

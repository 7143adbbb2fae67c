// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves: the options of a phone number verification.
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

class PhoneAuthOptions private constructor(builder: Builder) {
    val auth: FirebaseAuth = builder.auth
    val phoneNumber: String = checkNotNull(builder.phoneNumber) { "You must specify a phone number." }
    val timeoutMillis: Long = builder.timeoutMillis
    val activity: Activity? = builder.activity
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks =
        checkNotNull(builder.callbacks) { "You must specify callbacks on your PhoneAuthOptions." }
    /**
     * PhoneAuthProvider.verifyPhoneNumber never reads this, so a resend is counted and throttled
     * like any new request.
     */
    val forceResendingToken: PhoneAuthProvider.ForceResendingToken? = builder.forceResendingToken

    class Builder internal constructor(internal val auth: FirebaseAuth) {
        internal var phoneNumber: String? = null
        internal var timeoutMillis: Long = 0
        internal var activity: Activity? = null
        internal var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null
        internal var forceResendingToken: PhoneAuthProvider.ForceResendingToken? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }

        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { timeoutMillis = unit.toMillis(timeout) }

        fun setActivity(activity: Activity) = apply { this.activity = activity }

        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) =
            apply { this.callbacks = callbacks }

        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken) =
            apply { forceResendingToken = token }

        fun build() = PhoneAuthOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder(auth)
    }
}

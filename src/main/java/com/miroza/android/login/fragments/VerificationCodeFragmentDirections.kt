/*
 * Factory functions for the three navigation actions out of the verification code screen. Each
 * returns a NavDirections that carries one string argument. The outer class cannot be
 * instantiated, so callers go through the companion, and the private data classes behind it stay
 * hidden. Each action id is read from ResourceIds when asked for, and a fresh Bundle is built on
 * every read of arguments.
 */
package com.miroza.android.login.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ResourceIds

/** The actions of verificationCodeFragment in the login graph, with their arguments. */
class VerificationCodeFragmentDirections private constructor() {

    /**
     * Because these are data classes, two directions with the same argument compare equal.
     */
    private data class ActionVerificationCodeFragmentToCodeVerifiedFragment(
        val nextDestination: String,
    ) : NavDirections {
        override val actionId: Int get() = ResourceIds.action_verificationCodeFragment_to_codeVerifiedFragment
        override val arguments: Bundle get() = Bundle().apply { putString("nextDestination", nextDestination) }
    }

    private data class ActionVerificationCodeFragmentToLoginResultFragment(
        val argResult: String,
    ) : NavDirections {
        override val actionId: Int get() = ResourceIds.action_verificationCodeFragment_to_loginResultFragment
        override val arguments: Bundle get() = Bundle().apply { putString("argResult", argResult) }
    }

    private data class ActionVerificationCodeFragmentToPhoneCallCodeVerificationFragment(
        val argPhoneNumber: String,
    ) : NavDirections {
        override val actionId: Int get() = ResourceIds.action_verificationCodeFragment_to_phoneCallCodeVerificationFragment
        override val arguments: Bundle get() = Bundle().apply { putString("argPhoneNumber", argPhoneNumber) }
    }

    companion object {
        /**
         * For example, "home" yields directions whose Bundle maps nextDestination to "home"; the
         * return type hides the private class.
         */
        fun actionVerificationCodeFragmentToCodeVerifiedFragment(nextDestination: String): NavDirections =
            ActionVerificationCodeFragmentToCodeVerifiedFragment(nextDestination)

        fun actionVerificationCodeFragmentToLoginResultFragment(argResult: String): NavDirections =
            ActionVerificationCodeFragmentToLoginResultFragment(argResult)

        fun actionVerificationCodeFragmentToPhoneCallCodeVerificationFragment(argPhoneNumber: String): NavDirections =
            ActionVerificationCodeFragmentToPhoneCallCodeVerificationFragment(argPhoneNumber)
    }
}

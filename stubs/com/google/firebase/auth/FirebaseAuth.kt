// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves: the client. It signs in through FirebaseAuthStandIn and keeps the signed-in user in the
// app's preferences until sign-out, as the real client keeps it across restarts.
package com.google.firebase.auth

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor(private val app: FirebaseApp) {

    /** Language of the text messages sent for phone verification. */
    @Volatile
    var languageCode: String? = null

    /** The signed-in user, or null when nobody is signed in. */
    val currentUser: FirebaseUser?
        get() = preferences().getString(KEY_UID, null)?.let { FirebaseUser(it, this) }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        signIn {
            // Only phone credentials are accepted here, while the real client signs in with other
            // providers' credentials too; any other credential fails with
            // ERROR_INVALID_CREDENTIAL.
            if (credential !is PhoneAuthCredential) {
                throw FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed.",
                )
            }
            FirebaseAuthStandIn.signIn(credential)
        }

    fun signInWithCustomToken(token: String): Task<AuthResult> =
        signIn { FirebaseAuthStandIn.signIn(token) }

    fun signOut() {
        preferences().edit().remove(KEY_UID).apply()
    }

    /**
     * The returned task is already complete, whether it succeeded or failed, whereas the real
     * client finishes sign-in asynchronously after a network round trip.
     */
    private fun signIn(check: () -> String): Task<AuthResult> =
        try {
            val uid = check()
            preferences().edit().putString(KEY_UID, uid).apply()
            val user = FirebaseUser(uid, this)
            Tasks.forResult(object : AuthResult {
                override val user: FirebaseUser = user
            })
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    private fun preferences() =
        app.applicationContext.getSharedPreferences(
            "com.google.firebase.auth.api.Store." + app.name, Context.MODE_PRIVATE,
        )

    companion object {
        private const val KEY_UID = "signed_in_uid"
        private val instances = HashMap<String, FirebaseAuth>()

        @JvmStatic
        fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())

        /** Signs every client out, as when the service forgets its accounts. */
        @Synchronized
        internal fun signOutAll() {
            instances.values.forEach { it.signOut() }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseAuth {
            // A new FirebaseApp under the same name (e.g. the next test's) gets a new client.
            val known = instances[app.name]
            if (known != null && known.app === app) return known
            return FirebaseAuth(app).also { instances[app.name] = it }
        }
    }
}

// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here
// serves. This part plays the service's side: the project's accounts, the phone verification
// sessions, the text messages it would send, and the tokens it issues. The backend stand-in and
// tests reach it directly; the app only through FirebaseAuth and PhoneAuthProvider.
package com.google.firebase.auth

import android.util.Base64
import com.google.firebase.FirebaseTooManyRequestsException
import org.json.JSONObject
import java.security.SecureRandom
import java.util.UUID

object FirebaseAuthStandIn {

    /** Codes one number may be sent before the service refuses more (until it signs in). */
    const val MAX_CODES_PER_NUMBER = 5

    /** Wrong codes one verification session takes before it is closed. */
    const val MAX_WRONG_CODES = 5

    /** Lifetime of an ID token, in seconds. */
    const val ID_TOKEN_LIFETIME = 3600L

    private class Account(val uid: String, var phoneNumber: String?, var disabled: Boolean = false)

    private class Session(val phoneNumber: String, val code: String, var wrongCodes: Int = 0)

    private val random = SecureRandom()
    private val accounts = HashMap<String, Account>()
    private val sessions = HashMap<String, Session>()
    private val lastCodes = HashMap<String, String>()
    private val codesSent = HashMap<String, Int>()

    /** The code in the last text message sent to [phoneNumber], as the person would read it. */
    @JvmStatic
    @Synchronized
    fun lastSmsCode(phoneNumber: String): String? = lastCodes[phoneNumber]

    /** The uid of the account with this phone number, creating the account if there is none. */
    @JvmStatic
    @Synchronized
    fun getOrCreateUid(phoneNumber: String): String = accountFor(phoneNumber).uid

    /** Disables or re-enables the account with this number; a disabled account cannot sign in. */
    @JvmStatic
    @Synchronized
    fun setDisabled(phoneNumber: String, disabled: Boolean) {
        accountFor(phoneNumber).disabled = disabled
    }

    /** Whether the account [uid] is disabled. */
    @JvmStatic
    @Synchronized
    fun isDisabled(uid: String): Boolean = accounts[uid]?.disabled ?: false

    /** A custom token for the account [uid], as the backend's admin SDK would mint it. */
    @JvmStatic
    @Synchronized
    fun createCustomToken(uid: String): String {
        val account = accounts[uid] ?: Account(uid, null).also { accounts[uid] = it }
        // The token holds only aud and uid, with no signature, issuer or expiry, so unlike a
        // custom token from the Firebase Admin SDK it never expires; signIn(customToken) accepts
        // it whenever aud matches and uid is non-empty.
        return encode(JSONObject().put("aud", CUSTOM_TOKEN_AUDIENCE).put("uid", account.uid))
    }

    /**
     * The claims of an ID token this service issued (user_id, phone_number, exp), or null when the
     * token is not one of its tokens or has expired.
     */
    @JvmStatic
    fun verifyIdToken(token: String): JSONObject? {
        // Only the audience and expiry are checked: the header and empty signature are ignored,
        // unlike Admin SDK verification, which also checks the RS256 signature and issuer.
        val claims = decode(token) ?: return null
        if (claims.optString("aud") != ID_TOKEN_AUDIENCE) return null
        if (claims.optLong("exp") < System.currentTimeMillis() / 1000) return null
        return claims
    }

    /** Forgets every account, session and message, and signs every client out. */
    @JvmStatic
    @Synchronized
    fun reset() {
        FirebaseAuth.signOutAll()
        accounts.clear()
        sessions.clear()
        lastCodes.clear()
        codesSent.clear()
    }

    /** Opens a verification session for [phoneNumber], "sends" its code and returns its id. */
    @Synchronized
    internal fun startVerification(phoneNumber: String): String {
        if (!E164.matches(phoneNumber)) {
            throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_PHONE_NUMBER",
                "The format of the phone number provided is incorrect.",
            )
        }
        val sent = codesSent[phoneNumber] ?: 0
        if (sent >= MAX_CODES_PER_NUMBER) {
            throw FirebaseTooManyRequestsException(
                "We have blocked all requests from this device due to unusual activity. Try again later.",
            )
        }
        codesSent[phoneNumber] = sent + 1
        val code = (random.nextInt(900000) + 100000).toString()
        val verificationId = UUID.randomUUID().toString()
        sessions[verificationId] = Session(phoneNumber, code)
        lastCodes[phoneNumber] = code
        return verificationId
    }

    /** Checks the typed code of a verification session; returns the signed-in user's uid. */
    @Synchronized
    internal fun signIn(credential: PhoneAuthCredential): String {
        val session = checkCode(credential)
        val account = accountFor(session.phoneNumber)
        checkEnabled(account)
        sessions.remove(credential.verificationId)
        codesSent.remove(session.phoneNumber)
        return account.uid
    }

    /** The session whose code [credential] carries; a wrong code counts against the session. */
    private fun checkCode(credential: PhoneAuthCredential): Session {
        // A session is dropped only on a successful sign-in or phone update, after too many wrong
        // codes, or on reset, never by age, so ERROR_SESSION_EXPIRED here means an unknown or
        // closed id.
        val session = sessions[credential.verificationId]
            ?: throw FirebaseAuthInvalidCredentialsException(
                "ERROR_SESSION_EXPIRED",
                "The sms code has expired. Please re-send the verification code to try again.",
            )
        if (session.code != credential.smsCode) {
            session.wrongCodes++
            if (session.wrongCodes >= MAX_WRONG_CODES) {
                sessions.remove(credential.verificationId)
                throw FirebaseTooManyRequestsException("Too many attempts with a wrong code. Try again later.")
            }
            throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_VERIFICATION_CODE",
                "The sms verification code used to create the phone auth credential is invalid.",
            )
        }
        return session
    }

    /** Moves the account [uid] to the number a verification session proved. */
    @Synchronized
    internal fun updatePhoneNumber(uid: String, credential: PhoneAuthCredential) {
        val session = checkCode(credential)
        val owner = accounts.values.firstOrNull { it.phoneNumber == session.phoneNumber }
        if (owner != null && owner.uid != uid) {
            throw FirebaseAuthUserCollisionException(
                "ERROR_CREDENTIAL_ALREADY_IN_USE",
                "This credential is already associated with a different user account.",
            )
        }
        val account = accounts[uid] ?: Account(uid, null).also { accounts[uid] = it }
        checkEnabled(account)
        sessions.remove(credential.verificationId)
        codesSent.remove(session.phoneNumber)
        account.phoneNumber = session.phoneNumber
    }

    /** Checks a custom token; returns the signed-in user's uid. */
    @Synchronized
    internal fun signIn(customToken: String): String {
        val claims = decode(customToken)
        val uid = claims?.optString("uid")
        if (claims?.optString("aud") != CUSTOM_TOKEN_AUDIENCE || uid.isNullOrEmpty()) {
            throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_CUSTOM_TOKEN",
                "The custom token format is incorrect. Please check the documentation.",
            )
        }
        val account = accounts[uid] ?: Account(uid, null).also { accounts[uid] = it }
        checkEnabled(account)
        account.phoneNumber?.let { codesSent.remove(it) }
        return account.uid
    }

    @Synchronized
    internal fun phoneNumberOf(uid: String): String? = accounts[uid]?.phoneNumber

    /** A fresh ID token for the account [uid]. */
    @Synchronized
    internal fun idToken(uid: String): GetTokenResult {
        val account = accounts[uid] ?: Account(uid, null).also { accounts[uid] = it }
        checkEnabled(account)
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("aud", ID_TOKEN_AUDIENCE)
            .put("user_id", account.uid)
            .put("iat", now)
            .put("exp", now + ID_TOKEN_LIFETIME)
        account.phoneNumber?.let { claims.put("phone_number", it) }
        return GetTokenResult(encode(claims), now + ID_TOKEN_LIFETIME)
    }

    private fun checkEnabled(account: Account) {
        if (account.disabled) {
            throw FirebaseAuthInvalidUserException(
                "ERROR_USER_DISABLED",
                "The user account has been disabled by an administrator.",
            )
        }
    }

    private fun accountFor(phoneNumber: String): Account =
        accounts.values.firstOrNull { it.phoneNumber == phoneNumber }
            ?: Account(UUID.randomUUID().toString().replace("-", "").take(28), phoneNumber)
                .also { accounts[it.uid] = it }

    // Tokens are unsigned JWTs: a header, the claims, an empty signature.
    private fun encode(claims: JSONObject): String =
        b64(JSONObject().put("alg", "none").put("typ", "JWT").toString()) + "." + b64(claims.toString()) + "."

    private fun decode(token: String): JSONObject? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        return try {
            JSONObject(String(Base64.decode(parts[1], BASE64_FLAGS), Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
    }

    private fun b64(text: String) = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), BASE64_FLAGS)

    private const val BASE64_FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    private const val ID_TOKEN_AUDIENCE = "scooter-app-standin"
    private const val CUSTOM_TOKEN_AUDIENCE = "https://identitytoolkit.googleapis.com/google.identity.identitytoolkit.v1.IdentityToolkit"
    private val E164 = Regex("^\\+[1-9]\\d{6,14}$")
}

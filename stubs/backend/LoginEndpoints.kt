// Stand-in for the app's backend (the production API can't be had): the endpoints of the login
// area, i.e. the signed-in person's profile (account.CurrentUserApi, SignUpApi, PhoneNumberApi) and
// sign-in by phone call (network.api.TokenRepository). State is kept in memory; the caller is
// known from the Firebase ID token the request carries, as the Firebase Auth stand-in issued it.
package backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.firebase.auth.FirebaseAuthStandIn
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

object LoginEndpoints : Endpoints {

    /** Calls one number may get before the backend refuses more. */
    const val MAX_CALLS_PER_NUMBER = 3

    /** Wrong codes one call takes before it is void. */
    const val MAX_WRONG_CALL_CODES = 5

    private class PhoneCall(val code: String, var wrongCodes: Int = 0)

    private val random = SecureRandom()
    private val profiles = ConcurrentHashMap<String, ObjectNode>()
    private val calls = HashMap<String, PhoneCall>()
    private val callsPlaced = HashMap<String, Int>()
    private var nextUserId = 1L

    override fun register(server: BackendServer) {
        server.route("GET", "user") { call -> Reply.ok(profileOf(call) ?: throw ApiFailure(400, "NOT_SIGNED_UP")) }
        server.route("POST", "user") { call -> signUp(call) }
        server.route("POST", "user/phone") { call -> updatePhoneNumber(call) }
        server.route("POST", "auth/phone-call") { call -> requestPhoneCall(call.body()) }
        server.route("POST", "auth/phone-call/token") { call -> customToken(call.body()) }
    }

    /** The code the last phone call to [phoneNumber] read out. */
    @JvmStatic
    @Synchronized
    fun lastCallCode(phoneNumber: String): String? = calls[phoneNumber]?.code

    /** The profile the account [uid] signed up with, as the API sends it, or null. */
    @JvmStatic
    fun profile(uid: String): ObjectNode? = profiles[uid]?.deepCopy()

    /** Forgets every profile and call. */
    @JvmStatic
    @Synchronized
    fun reset() {
        profiles.clear()
        calls.clear()
        callsPlaced.clear()
        nextUserId = 1L
    }

    /** The caller's profile as the endpoints last changed it. */
    private fun profileOf(call: Call): ObjectNode? {
        val uid = call.requireUid()
        return call.state.users[uid] ?: profiles[uid]?.deepCopy()?.also { call.state.users[uid] = it }
    }

    @Synchronized
    private fun signUp(call: Call): Reply {
        val uid = call.requireUid()
        if (profileOf(call) != null) throw ApiFailure(400, "Account already setup")
        val user = call.body()
        val firstName = user.path("firstName").asText("").trim()
        val lastName = user.path("lastName").asText("").trim()
        val email = user.path("email").asText("").trim()
        val dateOfBirth = parseDate(user.path("dateOfBirth").asText("").trim())
        val invalid = listOfNotNull(
            "firstName".takeIf { firstName.isEmpty() },
            "lastName".takeIf { lastName.isEmpty() },
            "email".takeIf { !EMAIL.matches(email) },
            "dateOfBirth".takeIf { dateOfBirth == null || dateOfBirth.after(Date()) },
        )
        if (invalid.isNotEmpty()) return validationError(invalid)
        val id = nextUserId++
        val profile = json.createObjectNode()
            .put("id", id)
            .put("referralCode", (firstName.take(4) + id).uppercase(Locale.ROOT))
            .put("createdAt", BackendState.now())
            .put("avatarUrl", "")
            .put("emailVerified", false)
            .put("plan", "")
            .put("phone", phoneOf(call))
            .put("dateOfBirth", BackendState.format(dateOfBirth!!))
            .put("firstName", firstName)
            .put("lastName", lastName)
            .put("email", email)
            .put("avasEnabled", false)
        profiles[uid] = profile
        call.state.users[uid] = profile.deepCopy()
        return Reply.ok(profile)
    }

    /** Takes the profile's number from the account, which a phone verification just changed. */
    private fun updatePhoneNumber(call: Call): Reply {
        val profile = profileOf(call) ?: throw ApiFailure(400, "NOT_SIGNED_UP")
        val phone = phoneOf(call)
        if (phone.isEmpty()) return validationError(listOf("phone"))
        profile.put("phone", phone)
        profiles[call.requireUid()]?.put("phone", phone)
        return Reply.ok(profile)
    }

    @Synchronized
    private fun requestPhoneCall(request: JsonNode): Reply {
        val phone = request.path("phone").asText("")
        if (!E164.matches(phone)) return validationError(listOf("phone"))
        val placed = callsPlaced[phone] ?: 0
        if (placed >= MAX_CALLS_PER_NUMBER) throw ApiFailure(429, "TOO_MANY_CALLS")
        callsPlaced[phone] = placed + 1
        calls[phone] = PhoneCall((random.nextInt(900000) + 100000).toString())
        return Reply.ok(null)
    }

    @Synchronized
    private fun customToken(request: JsonNode): Reply {
        val phone = request.path("phone").asText("")
        val code = request.path("code").asText("")
        val call = calls[phone] ?: return validationError(listOf("code"))
        if (call.code != code) {
            call.wrongCodes++
            if (call.wrongCodes >= MAX_WRONG_CALL_CODES) calls.remove(phone)
            return validationError(listOf("code"))
        }
        calls.remove(phone)
        callsPlaced.remove(phone)
        val uid = FirebaseAuthStandIn.getOrCreateUid(phone)
        return Reply.ok(mapOf("customToken" to FirebaseAuthStandIn.createCustomToken(uid)))
    }

    /** The phone number the caller's ID token carries. */
    private fun phoneOf(call: Call): String =
        call.authorization?.removePrefix("Bearer ")?.trim()
            ?.let { FirebaseAuthStandIn.verifyIdToken(it) }
            ?.optString("phone_number").orEmpty()

    private fun validationError(fields: List<String>): Reply {
        val envelope = json.createObjectNode().put("success", false)
        val error = envelope.putObject("error").put("code", "VALIDATION")
        error.putArray("validation").apply { fields.forEach { add(it) } }
        return Reply(400, json.writeValueAsString(envelope))
    }

    private fun parseDate(text: String): Date? =
        try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }.parse(text)
        } catch (e: Exception) {
            null
        }

    private val E164 = Regex("^\\+[1-9]\\d{6,14}$")
    private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
}

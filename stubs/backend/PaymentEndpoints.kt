// Stand-in for the app's backend (the production API can't be had): the endpoints of payments,
// i.e. the payment profile and methods (app.payment.api.PaymentProfileService,
// PaymentMethodsService), the payment of an outstanding trip (PaymentIntentApi, OutstandingTripApi),
// vouchers (VoucherApi) and pricing plans (AvailablePlansApi, ChangePlanApi). Stripe is asked, as
// the real server would, through Stripe's stand-in (BillingStandIn): a card exists once its setup
// intent was paid there, and a trip is paid once its payment intent was. Voucher codes and plans
// are put in with addVoucherCode / addPlan (tests, a local run).
package backend

import com.fasterxml.jackson.databind.node.ObjectNode
import com.stripe.android.paymentsheet.BillingStandIn
import java.util.Date

object PaymentEndpoints : Endpoints {

    private class VoucherOffer(val type: String, val value: Int, val validDays: Int, val region: String?, val vehicleType: String?)

    private val voucherCodes = HashMap<String, VoucherOffer>()
    private val plans = mutableListOf<ObjectNode>()

    /** Setup intents by user, in the order made; each paid one is a card. */
    private val setupIntents = HashMap<String, MutableList<String>>()

    /** The client secret of the latest payment intent of each trip. */
    private val tripIntents = HashMap<Int, String>()
    private val voucherOwners = HashMap<Int, String>()
    private val planApplications = mutableListOf<ObjectNode>()
    private var nextSecret = 1

    /** A code that adds a voucher of [type] (MINUTES, UNLOCKS or CREDIT in cents) worth [value]. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun addVoucherCode(code: String, type: String, value: Int, validDays: Int = 30, region: String? = null, vehicleType: String? = null) {
        voucherCodes[code.uppercase()] = VoucherOffer(type, value, validDays, region, vehicleType)
    }

    /** A pricing plan (e.g. STUDENT) offered everywhere; it asks for [identification] as proof. */
    @JvmStatic
    @Synchronized
    fun addPlan(plan: String, name: String, identification: String, pricing: String, region: String) {
        plans += json.createObjectNode()
            .put("id", plans.size + 1)
            .put("plan", plan)
            .put("name", name)
            .put("identification", identification)
            .put("pricing", pricing)
            .put("region", region)
            .put("description", "$name in $region")
            .put("spiel", name)
    }

    /** The plan applications received, as sent. */
    @JvmStatic
    @Synchronized
    fun planApplications(): List<ObjectNode> = planApplications.toList()

    @JvmStatic
    @Synchronized
    fun reset() {
        voucherCodes.clear()
        plans.clear()
        setupIntents.clear()
        tripIntents.clear()
        voucherOwners.clear()
        planApplications.clear()
        BillingStandIn.reset()
    }

    override fun register(server: BackendServer) {
        server.route("GET", "payment/profile") { call -> Reply.ok(profile(call.requireUid())) }
        server.route("GET", "payment/methods") { call -> Reply.ok(methods(call.requireUid())) }
        server.route("POST", "payment/methods/setup-intent") { call -> Reply.ok(setupIntent(call.requireUid())) }
        server.route("GET", "trip/outstanding") { call -> Reply.ok(outstandingTrip(call) ?: throw ApiFailure(400, "PAYMENT_NO_OUTSTANDING")) }
        server.route("POST", "payment/intent") { call -> Reply.ok(paymentIntent(call)) }
        server.route("POST", "payment/intent/verify") { call -> Reply.ok(verifyPayment(call)) }
        server.route("GET", "voucher") { call -> Reply.ok(activeVouchers(call)) }
        server.route("POST", "voucher") { call -> Reply.ok(addVoucher(call)) }
        server.route("GET", "plan/available") { call ->
            call.requireUid()
            Reply.ok(synchronized(this) { plans.toList() })
        }
        server.route("POST", "plan/apply") { call -> Reply.ok(applyForPlan(call)) }
    }

    /** The Stripe customer of a user, as the server names it. */
    fun customer(uid: String) = "cus_$uid"

    /** A new intent: its client secret, the customer and an ephemeral key, as the app reads them. */
    @Synchronized
    fun newIntent(uid: String, kind: String, secretField: String): Pair<String, ObjectNode> {
        val id = nextSecret++
        val secret = "${kind}_${id}_secret_$uid"
        return secret to json.createObjectNode()
            .put(secretField, secret)
            .put("customer", customer(uid))
            .put("ephemeralKey", "ek_${kind}_$id")
    }

    /** Whether the user has a card, i.e. paid one of their setup intents through Stripe. */
    @Synchronized
    fun hasPaymentMethod(uid: String): Boolean = methods(uid).isNotEmpty()

    @Synchronized
    private fun methods(uid: String): List<ObjectNode> =
        setupIntents[uid].orEmpty().filter { BillingStandIn.isPaid(it) }.mapIndexed { index, secret ->
            json.createObjectNode()
                .put("id", "pm_${secret.substringAfter("_").substringBefore("_")}")
                .put("brand", "visa")
                .put("last4", (4242 + index).toString())
                .put("expiry", "12${java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 3}")
        }

    @Synchronized
    private fun profile(uid: String): ObjectNode {
        val default = methods(uid).lastOrNull()
        return json.createObjectNode()
            .put("id", uid.hashCode())
            .put("customer", customer(uid))
            .put("defaultMethod", default?.path("id")?.asText())
            .put("defaultMethodBrand", default?.path("brand")?.asText())
            .put("defaultMethodLast4", default?.path("last4")?.asText())
            .put("preAuthStatus", if (default != null) "succeeded" else null)
    }

    @Synchronized
    private fun setupIntent(uid: String): ObjectNode {
        val (secret, intent) = newIntent(uid, "seti", "setupIntent")
        setupIntents.getOrPut(uid) { mutableListOf() } += secret
        return intent
    }

    /** A finished trip whose payment failed or is still to come; it has to be paid before a ride or a purchase. */
    fun isUnpaid(trip: ObjectNode) =
        trip.path("status").asText() == "FINISHED" && trip.path("paymentStatus").asText() in setOf("failed", "pending", "unpaid")

    /** The user's latest finished trip that is not paid, if any. */
    private fun outstandingTrip(call: Call): ObjectNode? = call.state.tripsOf(call.requireUid()).lastOrNull(::isUnpaid)

    /** The user's own trip named by the body's tripId, or 404. */
    private fun ownTrip(call: Call): ObjectNode {
        val uid = call.requireUid()
        val tripId = call.body().path("tripId").asInt(-1)
        if (call.state.tripOwners[tripId] != uid) throw ApiFailure(404, "NOT_FOUND")
        return call.state.trips[tripId] ?: throw ApiFailure(404, "NOT_FOUND")
    }

    private fun paymentIntent(call: Call): ObjectNode {
        val trip = ownTrip(call)
        if (!isUnpaid(trip)) throw ApiFailure(400, "PAYMENT_NO_OUTSTANDING")
        val (secret, intent) = newIntent(call.requireUid(), "pi", "paymentIntent")
        synchronized(this) { tripIntents[trip.path("id").asInt()] = secret }
        return intent
    }

    /** A trip whose payment intent Stripe says was paid is paid; otherwise it stays unpaid. */
    private fun verifyPayment(call: Call): ObjectNode {
        val trip = ownTrip(call)
        val secret = synchronized(this) { tripIntents[trip.path("id").asInt()] }
        if (isUnpaid(trip)) {
            if (secret == null || !BillingStandIn.isPaid(secret)) throw ApiFailure(400, "PAYMENT_UNPAID_TRIP")
            trip.put("paymentStatus", "successful")
        }
        return trip
    }

    private fun activeVouchers(call: Call): List<ObjectNode> {
        val uid = call.requireUid()
        val now = Date()
        return synchronized(this) { voucherOwners.filterValues { it == uid }.keys.sorted() }
            .mapNotNull { call.state.vouchers[it] }
            .filter { (BackendState.parse(it.path("expires").asText()) ?: now).after(now) && it.path("remainingValue").asInt() > 0 }
    }

    private fun addVoucher(call: Call): ObjectNode {
        val uid = call.requireUid()
        val code = call.body().path("code").asText().trim().uppercase()
        if (code.isEmpty()) throw ApiFailure(400, "VALIDATION")
        synchronized(this) {
            val offer = voucherCodes[code] ?: throw ApiFailure(400, "VOUCHER_NOT_FOUND")
            val redeemed = voucherOwners.filterValues { it == uid }.keys.any { call.state.vouchers[it]?.path("code")?.asText() == code }
            if (redeemed) throw ApiFailure(400, "VOUCHER_REDEEMED")
            val id = call.state.nextId()
            val voucher = json.createObjectNode()
                .put("id", id)
                .put("code", code)
                .put("type", offer.type)
                .put("remainingValue", offer.value)
                .put("expires", BackendState.format(Date(System.currentTimeMillis() + offer.validDays * 24L * 60 * 60 * 1000)))
                .put("vehicleType", offer.vehicleType)
            offer.region?.let { voucher.putObject("region").put("name", it) }
            call.state.vouchers[id] = voucher
            voucherOwners[id] = uid
            return voucher
        }
    }

    private fun applyForPlan(call: Call): Any? {
        val uid = call.requireUid()
        val body = call.body()
        val plan = body.path("plan").asText()
        if (plan.isEmpty() || synchronized(this) { plans.none { it.path("plan").asText() == plan } }) throw ApiFailure(400, "VALIDATION")
        if (body.path("identification").asText().isEmpty()) throw ApiFailure(400, "VALIDATION")
        synchronized(this) { planApplications += body.deepCopy<ObjectNode>().put("user", uid) }
        return null
    }
}

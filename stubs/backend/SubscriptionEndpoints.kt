// Stand-in for the app's backend (the production API can't be had): the endpoints of subscriptions
// (subscriptions.api.*): the pass offered at a position, purchasing it (charged to the user's card,
// or paid through a Stripe payment intent), the user's subscriptions, paying an unpaid one,
// cancelling, the payments and their receipts. Whether an intent was paid is asked of Stripe's
// stand-in (BillingStandIn). Passes are put in with addSubscription (tests, a local run).
package backend

import com.fasterxml.jackson.databind.node.ObjectNode
import com.stripe.android.paymentsheet.BillingStandIn
import java.util.Date

object SubscriptionEndpoints : Endpoints {

    private val offers = mutableListOf<ObjectNode>()
    private val subscriptions = LinkedHashMap<Int, ObjectNode>()
    private val owners = HashMap<Int, String>()
    private val payments = LinkedHashMap<Int, ObjectNode>()

    /** The client secret of the payment intent that pays each unpaid subscription. */
    private val intents = HashMap<Int, String>()
    private val receipts = mutableListOf<Int>()
    private var nextId = 1

    /**
     * A pass offered everywhere, with a plan of [days] days for [cost] cents per given
     * (planName, days, cost, autoRenews); the pass gives [minutes] minutes a [minutesTerm] ("daily"
     * or "weekly").
     */
    @JvmStatic
    @Synchronized
    fun addSubscription(name: String, minutes: Int, minutesTerm: String, plans: List<Triple<String, Int, Int>>, autoRenews: Boolean = true): Int {
        val id = nextId++
        val offer = json.createObjectNode()
            .put("id", id)
            .put("name", name)
            .put("minutes", minutes)
            .put("minutesTerm", minutesTerm)
            .put("unlock", 0)
            .put("perMin", 0)
            .put("maxDuration", 45)
            .put("terms", "")
        val planArray = offer.putArray("plans")
        for ((planName, days, cost) in plans) {
            planArray.addObject()
                .put("id", nextId++)
                .put("name", planName)
                .put("days", days)
                .put("cost", cost)
                .put("currency", "NZD")
                .put("autoRenews", autoRenews)
        }
        offer.putArray("benefits")
        offers += offer
        return id
    }

    /** The payments whose receipt was asked for, by id. */
    @JvmStatic
    @Synchronized
    fun receiptsRequested(): List<Int> = receipts.toList()

    /** The user's subscriptions, as the app would read them. */
    @JvmStatic
    @Synchronized
    fun subscriptionsOf(uid: String): List<ObjectNode> = list(uid)

    @JvmStatic
    @Synchronized
    fun reset() {
        offers.clear()
        subscriptions.clear()
        owners.clear()
        payments.clear()
        intents.clear()
        receipts.clear()
        nextId = 1
    }

    override fun register(server: BackendServer) {
        server.route("GET", "subscription/available") { call ->
            call.requireUid()
            Reply.ok(synchronized(this) { offers.firstOrNull() } ?: throw ApiFailure(404, "SUBSCRIPTION_NOT_FOUND"))
        }
        server.route("GET", "subscription") { call -> Reply.ok(list(call.requireUid())) }
        server.route("POST", "subscription/purchase") { call -> Reply.ok(purchase(call, withIntent = false)) }
        server.route("POST", "subscription/purchase-intent") { call -> Reply.ok(purchase(call, withIntent = true)) }
        server.route("GET", "subscription/{userSubscriptionId}/payment") { call -> Reply.ok(settle(own(call))) }
        server.route("POST", "subscription/{userSubscriptionId}/payment") { call -> Reply.ok(payIntent(call)) }
        server.route("POST", "subscription/{userSubscriptionId}/cancel") { call -> Reply.ok(cancel(call)) }
        server.route("GET", "subscription/payments") { call -> Reply.ok(paymentsOf(call.requireUid())) }
        server.route("POST", "subscription/payment/{userSubscriptionPaymentId}/receipt") { call -> Reply.ok(receipt(call)) }
    }

    @Synchronized
    private fun list(uid: String): List<ObjectNode> =
        owners.filterValues { it == uid }.keys.sorted().mapNotNull { subscriptions[it] }.map(::settle)

    @Synchronized
    private fun own(call: Call): ObjectNode {
        val uid = call.requireUid()
        val id = call.param("userSubscriptionId").toIntOrNull() ?: throw ApiFailure(404, "NOT_FOUND")
        if (owners[id] != uid) throw ApiFailure(404, "NOT_FOUND")
        return subscriptions[id] ?: throw ApiFailure(404, "NOT_FOUND")
    }

    /** An unpaid subscription whose payment intent Stripe says was paid becomes paid. */
    @Synchronized
    private fun settle(subscription: ObjectNode): ObjectNode {
        val id = subscription.path("id").asInt()
        val secret = intents[id]
        if (subscription.path("paymentStatus").asText() == "unpaid" && secret != null && BillingStandIn.isPaid(secret)) {
            intents.remove(id)
            markPaid(subscription)
        }
        return subscription
    }

    private fun markPaid(subscription: ObjectNode) {
        subscription.put("paymentStatus", "paid")
        val id = nextId++
        payments[id] = json.createObjectNode()
            .put("id", id)
            .put("status", "successful")
            .put("cost", subscription.path("cost").asInt())
            .put("currency", subscription.path("currency").asText())
            .put("startDate", subscription.path("startDate").asText())
            .put("endDate", subscription.path("expires").asText())
            .put("createdAt", BackendState.now())
            .put("subscription", subscription.path("id").asInt())
    }

    @Synchronized
    private fun purchase(call: Call, withIntent: Boolean): ObjectNode {
        val uid = call.requireUid()
        val planId = call.body().path("subscriptionPlanId").asInt(-1)
        val offer = offers.firstOrNull { o -> o.path("plans").any { it.path("id").asInt() == planId } }
            ?: throw ApiFailure(404, "SUBSCRIPTION_PLAN_NOT_FOUND")
        val plan = offer.path("plans").first { it.path("id").asInt() == planId }
        // A finished trip left unpaid has to be paid before anything is bought.
        if (call.state.tripsOf(uid).any(PaymentEndpoints::isUnpaid)) throw ApiFailure(400, "PAYMENT_UNPAID_TRIP")
        // Without a card to charge, the purchase has to be paid through a payment intent.
        if (!withIntent && !PaymentEndpoints.hasPaymentMethod(uid)) throw ApiFailure(400, "PAYMENT_NO_METHODS")
        val current = owners.filterValues { it == uid }.keys.mapNotNull { subscriptions[it] }
            .filter { it.path("status").asText() == "active" }
            .maxByOrNull { BackendState.parse(it.path("expires").asText())?.time ?: 0L }
        val start = current?.let { BackendState.parse(it.path("expires").asText()) } ?: Date()
        val end = Date(start.time + plan.path("days").asLong() * 24 * 60 * 60 * 1000)
        val id = nextId++
        val subscription = json.createObjectNode()
            .put("id", id)
            .put("status", if (current != null) "scheduled" else "active")
            .put("startDate", BackendState.format(start))
            .put("expires", BackendState.format(end))
            .put("minutes", offer.path("minutes").asInt())
            .put("remainingMinutes", offer.path("minutes").asInt())
            .put("minutesTerm", offer.path("minutesTerm").asText())
            .put("unlock", offer.path("unlock").asInt())
            .put("perMin", offer.path("perMin").asInt())
            .put("maxDuration", offer.path("maxDuration").asInt())
            .put("autoRenew", plan.path("autoRenews").asBoolean())
            .put("planName", offer.path("name").asText())
            .put("cost", plan.path("cost").asInt())
            .put("currency", plan.path("currency").asText())
            .put("days", plan.path("days").asInt())
            .put("paymentStatus", if (withIntent) "unpaid" else "paid")
        subscription.set<ObjectNode>("plan", plan.deepCopy<com.fasterxml.jackson.databind.JsonNode>())
        subscriptions[id] = subscription
        owners[id] = uid
        if (!withIntent) {
            markPaid(subscription)
            return subscription
        }
        val (secret, intent) = PaymentEndpoints.newIntent(uid, "pi", "paymentIntent")
        intents[id] = secret
        return intent
    }

    private fun payIntent(call: Call): ObjectNode {
        val subscription = settle(own(call))
        if (subscription.path("paymentStatus").asText() != "unpaid") throw ApiFailure(400, "SUBSCRIPTION_PAID")
        val (secret, intent) = PaymentEndpoints.newIntent(call.requireUid(), "pi", "paymentIntent")
        synchronized(this) { intents[subscription.path("id").asInt()] = secret }
        return intent
    }

    /** A scheduled subscription is cancelled; an active one stops renewing. */
    private fun cancel(call: Call): ObjectNode {
        val subscription = own(call)
        synchronized(this) {
            if (subscription.path("status").asText() == "scheduled") {
                subscription.put("status", "cancelled")
            }
            subscription.put("autoRenew", false)
        }
        return subscription
    }

    @Synchronized
    private fun paymentsOf(uid: String): List<ObjectNode> {
        list(uid)
        return payments.values.filter { owners[it.path("subscription").asInt()] == uid }.reversed()
    }

    @Synchronized
    private fun receipt(call: Call): ObjectNode {
        val uid = call.requireUid()
        val id = call.param("userSubscriptionPaymentId").toIntOrNull()
        val payment = payments[id] ?: throw ApiFailure(404, "NOT_FOUND")
        val subscriptionId = payment.path("subscription").asInt()
        if (owners[subscriptionId] != uid) throw ApiFailure(404, "NOT_FOUND")
        receipts += id!!
        return subscriptions.getValue(subscriptionId)
    }
}

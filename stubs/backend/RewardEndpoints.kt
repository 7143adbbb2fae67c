// Stand-in for the app's backend (the production API can't be had): the endpoints of safety
// rewards (app.rewards.service.*): the user's points and next reward, the objectives, completing
// an objective, redeeming a reward and the points history. Objectives and rewards are put in with
// addObjective / addReward (tests, a local run); points come from completed objectives.
package backend

import com.fasterxml.jackson.databind.node.ObjectNode

object RewardEndpoints : Endpoints {

    private val objectives = mutableListOf<ObjectNode>()

    /** Rewards by the points they cost, cheapest first. */
    private val rewards = sortedMapOf<Int, String>()
    private val history = HashMap<String, MutableList<ObjectNode>>()
    private val redeemed = HashMap<String, Int>()
    private var nextId = 1

    /** An objective offered everywhere; one with [inAppUrl] is completed on that web page. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun addObjective(name: String, points: Int, description: String = "", inAppUrl: String? = null): Int {
        val id = nextId++
        objectives += json.createObjectNode()
            .put("id", id)
            .put("name", name)
            .put("points", points)
            .put("description", description)
            .put("inAppUrl", inAppUrl)
        return id
    }

    /** A reward that costs [points]. */
    @JvmStatic
    @Synchronized
    fun addReward(points: Int, label: String) {
        rewards[points] = label
    }

    @JvmStatic
    @Synchronized
    fun reset() {
        objectives.clear()
        rewards.clear()
        history.clear()
        redeemed.clear()
        nextId = 1
    }

    override fun register(server: BackendServer) {
        server.route("GET", "reward/overview") { call -> Reply.ok(overview(call.requireUid())) }
        server.route("GET", "reward/objective") { call -> Reply.ok(objectivesOf(call.requireUid())) }
        server.route("POST", "reward/complete") { call -> Reply.ok(complete(call)) }
        server.route("POST", "reward/redeem") { call -> Reply.ok(redeem(call.requireUid())) }
        server.route("GET", "reward/history") { call ->
            val uid = call.requireUid()
            Reply.ok(synchronized(this) { history[uid].orEmpty().reversed() })
        }
    }

    private fun total(uid: String): Int = history[uid].orEmpty().sumOf { it.path("points").asInt() } - (redeemed[uid] ?: 0)

    /** The reward the user is saving for: the cheapest one not yet affordable, else the dearest. */
    private fun nextReward(total: Int): Map.Entry<Int, String>? =
        rewards.entries.firstOrNull { it.key > total } ?: rewards.entries.lastOrNull()

    @Synchronized
    private fun overview(uid: String): ObjectNode {
        val total = total(uid)
        val reward = nextReward(total)
        return json.createObjectNode()
            .put("id", uid.hashCode())
            .put("total", total)
            .put("rewardPoints", reward?.key ?: 0)
            .put("rewardLabel", reward?.value)
    }

    private fun completed(uid: String, id: Int) =
        history[uid].orEmpty().any { it.path("objective").path("id").asInt() == id }

    @Synchronized
    private fun objectivesOf(uid: String): List<ObjectNode> =
        objectives.map { it.deepCopy().put("hasCompleted", completed(uid, it.path("id").asInt())) }

    @Synchronized
    private fun complete(call: Call): ObjectNode {
        val uid = call.requireUid()
        val id = call.body().path("rewardObjectiveId").asInt(-1)
        val objective = objectives.firstOrNull { it.path("id").asInt() == id } ?: throw ApiFailure(404, "REWARDS_OBJECTIVE_NOT_FOUND")
        if (completed(uid, id)) throw ApiFailure(400, "REWARDS_ALREADY_COMPLETED")
        val points = json.createObjectNode()
            .put("id", nextId++)
            .put("type", "objective")
            .put("points", objective.path("points").asInt())
            .put("createdAt", BackendState.now())
        points.set<ObjectNode>("objective", objective.deepCopy().put("hasCompleted", true))
        history.getOrPut(uid) { mutableListOf() } += points
        return points.put("remainingPoints", total(uid))
    }

    @Synchronized
    private fun redeem(uid: String): ObjectNode {
        val total = total(uid)
        val reward = rewards.entries.lastOrNull { it.key <= total } ?: throw ApiFailure(400, "REWARDS_NOT_ENOUGH_POINTS")
        redeemed[uid] = (redeemed[uid] ?: 0) + reward.key
        return json.createObjectNode()
            .put("id", nextId++)
            .put("label", reward.value)
            .put("remainingPoints", total(uid))
    }
}

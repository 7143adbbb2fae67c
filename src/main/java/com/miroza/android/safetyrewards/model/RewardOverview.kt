/*
 * Holds a Realm-stored summary of the reward points and label, read from JSON with unknown fields
 * ignored. The no-arg constructor leaves id, rewardPoints and total at -1 until they are set.
 */
package com.miroza.android.safetyrewards.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class RewardOverview : RealmObject {
    var id: Int = 0
    var rewardPoints: Int = 0
    var rewardLabel: String? = null
    var nextExpiry: String? = null
    var total: Int = 0

    constructor() {
        id = -1
        rewardPoints = -1
        total = -1
    }

    override fun toString(): String {
        return "RewardOverview(rewardPoints=$rewardPoints, rewardLabel=$rewardLabel, total=$total)"
    }

}

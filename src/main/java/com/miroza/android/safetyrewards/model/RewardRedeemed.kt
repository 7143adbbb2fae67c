/*
 * Holds a Realm-stored result of redeeming a reward: its label and the points left.
 * remainingPoints and id stay -1 until set after construction.
 */
package com.miroza.android.safetyrewards.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class RewardRedeemed: RealmObject {
    var id:Int=0
    var label:String?=null
    var remainingPoints:Int=0
    constructor(){
        id=-1
        remainingPoints=-1
    }
    override fun toString(): String {
        return "RewardRedeemed(label=$label, remainingPoints=$remainingPoints)"
    }

}

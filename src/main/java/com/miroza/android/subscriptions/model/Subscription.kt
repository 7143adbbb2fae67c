package com.miroza.android.subscriptions.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Unknown JSON properties are ignored, so extra fields from the server do not fail parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class Subscription: RealmObject() {
    /**
     * -1 means no id has been set from parsed data yet.
     */
    var id:Int = -1
    var name: String? = null
    var minutes: Int? = null         //number of minutes given
    var unlock: Int? = null          //cost of unlock
    var perMin: Int? = null          //cost per minute
    var terms: String? = null
    var maxDuration:Int? = null      //number of minutes connected per ride maximum
    var minutesTerm: String? = null
    var benefits: RealmList<SubscriptionBenefit> = RealmList()
    var plans: RealmList<SubscriptionPlan> = RealmList()

    /**
     * Terms and the benefit and plan lists are left out of this text.
     */
    override fun toString() = "Subscription(name=$name, minutes=$minutes, unlock=$unlock, perMin=$perMin)"
}

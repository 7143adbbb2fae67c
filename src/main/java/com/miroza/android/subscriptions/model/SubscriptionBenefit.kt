/*
 * Stored Realm record for one subscription perk, filled from JSON by Jackson, which skips unknown
 * fields; id stays -1 until set.
 */
package com.miroza.android.subscriptions.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class SubscriptionBenefit: RealmObject() {
    var id: Int = -1
    var title: String? = null
    var description: String? = null
    var iconUrl: String? = null
    override fun toString() = "SubscriptionBenefit(title=$title, description=$description)"
}

/*
 * Realm-stored record of one subscription payment, read from JSON by Jackson with unknown fields
 * ignored; the status string drives the two derived flags.
 */
package com.miroza.android.subscriptions.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.RealmObject

import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
open class UserSubscriptionPayment : RealmObject() {
  var id: Int = -1
  var status: String? = null
  var cost: Int? = null
  var currency: String? = null
  var startDate: Date? = null
  var endDate: Date? = null
  var createdAt: Date? = null

  /**
   * A null status, or any value other than the two literals, makes both this flag and isFailed
   * false.
   */
  val isSuccessful: Boolean
    get() = "successful" == status

  val isFailed: Boolean
    get() = "failed" == status

  override fun toString(): String {
    return "UserSubscriptionPayment(status=$status, cost=$cost, currency=$currency, startDate=$startDate, endDate=$endDate)"
  }
}

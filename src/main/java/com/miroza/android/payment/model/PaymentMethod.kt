/*
 * Realm-stored saved card read from JSON; expiry is non-null and empty until set, while the other
 * fields may be null.
 */
package com.miroza.android.payment.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

/**
 * A saved card. expiry is the month followed by the four-digit year, e.g. "122027".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class PaymentMethod : RealmObject() {
    var id: String? = null
    var brand: String? = null
    var expiry: String = ""
    var last4: String? = null
}

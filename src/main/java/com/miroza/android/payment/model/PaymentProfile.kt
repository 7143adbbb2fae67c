/*
 * Realm-stored profile read from JSON. PaymentDataRepository keeps a single row, and the payment
 * screen hands defaultMethod to its method adapter as the default card.
 */
package com.miroza.android.payment.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

/**
 * The rider's payment profile: the payment customer, the id and card details of the default
 * payment method, and the state of the pre-authorisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class PaymentProfile : RealmObject() {
    var id: Int = 0
    var customer: String? = null
    var defaultMethod: String? = null
    var defaultMethodBrand: String? = null
    var defaultMethodLast4: String? = null
    var preAuthStatus: String? = null
}

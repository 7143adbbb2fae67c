/*
 * Realm-stored voucher keyed by id and read from JSON. formattedRemainingValue is computed on each
 * read and, having only a getter, isn't stored.
 */
package com.miroza.android.payment.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.miroza.android.region.model.Region
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

/**
 * A voucher of the rider: minutes, unlocks or credit (in cents) left until it expires, valid in
 * one region and for one vehicle type when those are set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class Voucher : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var code: String = ""
    var remainingValue: Int = 0
    var type: String = ""
    var expires: Date = Date()
    var region: Region? = null
    var vehicleType: String? = null

    /** Credit is shown as an amount of money, e.g. 1250 as $12.50; other types as the count. */
    val formattedRemainingValue: String
        get() = if (type == "CREDIT") {
            // Dividing by 100.0 keeps the cents, e.g. 1255 becomes 12.55; the currency is always
            // NZD, while the default locale sets the symbol and separators.
            NumberFormat.getCurrencyInstance(Locale.getDefault()).run {
                maximumFractionDigits = 2
                currency = Currency.getInstance("NZD")
                format(remainingValue / 100.0)
            }
        } else {
            // Any type other than "CREDIT" shows the plain number, e.g. 30 as "30".
            remainingValue.toString()
        }
}

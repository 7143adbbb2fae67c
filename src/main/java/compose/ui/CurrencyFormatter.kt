/*
 * Turns an amount in cents into a localised money string with java.text.NumberFormat.
 */
package compose.ui

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats amounts given in cents as money of their currency, e.g. 1999 NZD as "$19.99" in
 * [locale]. A blank or missing currency is taken as NZD; an unknown one keeps the locale's.
 */
class CurrencyFormatter(private val locale: Locale = Locale.getDefault()) {

    /**
     * A new formatter is made for each call, since NumberFormat is mutable and not thread-safe.
     */
    fun format(cents: Int, currency: String?): String =
        NumberFormat.getCurrencyInstance(locale).also {
            // Cents are divided by 100.0, e.g. 5 becomes 0.05, and shown with at most two
            // decimals.
            it.maximumFractionDigits = 2
            try {
                it.currency = Currency.getInstance(if (currency.isNullOrBlank()) "NZD" else currency)
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }.format(cents / 100.0)
}

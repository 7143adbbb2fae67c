/*
 * Totals the unexpired vouchers by type and publishes three summaries, in the order minutes,
 * unlocks and credit, to the view model's voucherSummaries.
 */
package app.payment.ui

import app.resources.StringResourceIds
import app.viewmodel.Event
import com.miroza.android.payment.model.Voucher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.Objects
import vouchers.VoucherTypeSummary

internal class VoucherTotalsAction(
    private val result: Event<Pair<String, List<Voucher>>>,
    private val viewModel: VouchersViewModel
) {
    fun invoke() {
        val vouchers = result.content.second

        var minutes = 0
        var unlocks = 0
        var credit = 0

        vouchers.forEach {
            Objects.toString(it.expires)
            Date().toString()
            // Only vouchers that expire after now are counted; types other than MINUTES, UNLOCKS
            // and CREDIT are ignored.
            if (it.expires.after(Date())) {
                when (it.type) {
                    "MINUTES" -> minutes += it.remainingValue
                    "UNLOCKS" -> unlocks += it.remainingValue
                    "CREDIT" -> credit += it.remainingValue
                }
            }
        }

        viewModel.voucherSummaries.value = listOf(
            VoucherTypeSummary(StringResourceIds.payment_voucher_minutes, minutes.toString()),
            VoucherTypeSummary(StringResourceIds.payment_voucher_unlocks, unlocks.toString()),
            VoucherTypeSummary(
                StringResourceIds.payment_voucher_credit,
                NumberFormat.getCurrencyInstance(Locale.getDefault()).run {
                    // Credit is in cents: 1250 becomes 12.5 and is formatted in the default
                    // locale's style with at most two decimals.
                    maximumFractionDigits = 2
                    try {
                        // If NZD cannot be resolved, the formatter keeps the locale's currency and
                        // the exception is recorded to Crashlytics.
                        currency = Currency.getInstance("NZD")
                    } catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    format((credit.toDouble() / 100.00))
                }
            )
        )


    }

}

package vouchers

import androidx.annotation.StringRes

/**
 * One row of the payment screen's voucher totals: the kind of value ([titleRes], e.g. minutes) and
 * how much of it the active vouchers hold, as shown.
 */
data class VoucherTypeSummary(@StringRes val titleRes: Int, val quantity: String)

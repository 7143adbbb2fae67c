package app.payment.ui

import com.miroza.android.payment.model.Voucher
import network.fetch.NetworkViewModel

/**
 * Declares no members; all behaviour comes from NetworkViewModel with argument 0.
 */
internal class VoucherViewModel : NetworkViewModel<Voucher>(0)

package app.payment.ui

import com.miroza.android.payment.model.Voucher
import network.fetch.NetworkViewModel

/**
 * Declares no members; all behaviour comes from NetworkViewModel.
 */
class VoucherViewModel : NetworkViewModel<Voucher>()

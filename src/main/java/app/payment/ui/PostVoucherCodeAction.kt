package app.payment.ui

import com.miroza.android.payment.model.VoucherCode
import app.payment.api.VoucherApi

/**
 * Add a voucher to the customer's account.
 * @param viewModel A VoucherViewModel for API fetcher
 * @param code The VoucherCode to add
 */
class PostVoucherCodeAction(private val viewModel: VoucherViewModel, private val code: VoucherCode) {

    /**
     * Suspends until the voucher API answers, so it must run in a coroutine.
     */
    suspend operator fun invoke() = viewModel.getService(VoucherApi::class.java).postVoucherCode(code)

}

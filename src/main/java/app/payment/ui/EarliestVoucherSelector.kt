/*
 * Takes one voucher event and picks the unexpired voucher that expires soonest. That voucher
 * becomes the selected voucher. If no voucher is unexpired, the selection stays as it was.
 */
package app.payment.ui

import app.viewmodel.Event
import com.miroza.android.payment.model.Voucher
import kotlinx.coroutines.CoroutineScope
import java.util.Date

class EarliestVoucherSelector(
    private val vouchersResult: Event<Pair<String, List<Voucher>>>,
    private val viewModel: VouchersViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vouchersResult.content.second
            .filter { it.expires.after(Date()) }
            .minByOrNull { it.expires }
            ?.let { viewModel.selectedVoucher.value = it }
    }
}

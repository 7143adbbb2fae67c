/*
 * Forwards an untyped result to one of three receivers, chosen by kind. A value of 0 passes a
 * picked file Uri to a RewardObjectiveWebFragment. A value of 1 converts an internal bank-account
 * collection result into the instant-debits result and hands it to a function. Any other value
 * passes a PaymentSheetResult to a PaymentSheetResultHandler. Both target and data are cast
 * without checks, so kind must match the target's type and the result the caller delivers, or a
 * ClassCastException is thrown.
 */
package app.rewards.nav

import android.net.Uri
import callbacks.ResultCallback
import app.ids.PaymentSheetResultHandler
import com.miroza.android.safetyrewards.RewardObjectiveWebFragment
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountForInstantDebitsResult
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResultInternal
import com.stripe.android.paymentsheet.PaymentSheetResult

class CallbackForwarder(
    private val target: Any,
    private val kind: Int
) : ResultCallback<Any> {
    override fun onResult(data: Any) {
        when (kind) {
            0 -> (target as RewardObjectiveWebFragment).onFilePicked(data as Uri)
            1 -> {
                // Maps the internal bank account result to the instant debits result
                val internal = data as CollectBankAccountResultInternal
                val result = when (internal) {
                    is CollectBankAccountResultInternal.Cancelled ->
                        CollectBankAccountForInstantDebitsResult.Cancelled
                    is CollectBankAccountResultInternal.Completed -> {
                        val response = internal.response
                        val instantDebitsData = response.instantDebitsData
                        // A completed collection with no instantDebitsData becomes Failed rather
                        // than Completed, so the receiving function gets an error instead of
                        // missing fields.
                        if (instantDebitsData == null) {
                            CollectBankAccountForInstantDebitsResult.Failed(
                                IllegalArgumentException("instant debits data cannot be null")
                            )
                        } else {
                            CollectBankAccountForInstantDebitsResult.Completed(
                                response.intent,
                                instantDebitsData.paymentMethod,
                                instantDebitsData.last4,
                                instantDebitsData.bankName,
                                instantDebitsData.eligibleForIncentive
                            )
                        }
                    }
                    is CollectBankAccountResultInternal.Failed ->
                        CollectBankAccountForInstantDebitsResult.Failed(internal.error)
                }
                // The function's parameter type is erased at runtime, so this cast only checks
                // that target is a one-argument function.
                @Suppress("UNCHECKED_CAST")
                (target as (CollectBankAccountForInstantDebitsResult) -> Unit).invoke(result)
            }
            else -> (target as PaymentSheetResultHandler).onResult(data as PaymentSheetResult)
        }
    }
}

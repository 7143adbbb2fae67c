/*
 * Extension on the lite view model that reports a canceled auth flow by emitting an event that
 * carries the sheet's Canceled result.
 */
package com.stripe.android.financialconnections.lite

import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetActivityResult
import com.stripe.android.financialconnections.lite.FinancialConnectionsLiteViewModel.ViewModelEvent

internal suspend fun FinancialConnectionsLiteViewModel.authFlowCanceled() {
    events.emit(
        ViewModelEvent.AuthFlowCanceled(
            result = FinancialConnectionsSheetActivityResult.Canceled
        )
    )
}

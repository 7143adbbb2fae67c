/*
 * Extension that asks event collectors to open the given url in a browser, passing the url through
 * unchanged.
 */
package com.stripe.android.financialconnections.lite

import com.stripe.android.financialconnections.lite.FinancialConnectionsLiteViewModel.ViewModelEvent

internal suspend fun FinancialConnectionsLiteViewModel.launchInBrowser(url: String) {
    events.emit(
        ViewModelEvent.LaunchInBrowser(
            url = url
        )
    )
}

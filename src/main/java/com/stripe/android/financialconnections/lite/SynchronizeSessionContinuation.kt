/*
 * Synchronizes the session for a client secret and stores its session id, auth url and return url
 * as view state. It then emits an event to open that auth url. Any failure is only logged, so
 * state stays as it was and no event is emitted.
 */
package com.stripe.android.financialconnections.lite

import com.stripe.android.financialconnections.FinancialConnectionsSheetConfiguration
import com.stripe.android.financialconnections.lite.FinancialConnectionsLiteViewModel.LiteViewState
import com.stripe.android.financialconnections.lite.FinancialConnectionsLiteViewModel.ViewModelEvent
import kotlinx.coroutines.flow.update

internal suspend fun FinancialConnectionsLiteViewModel.synchronizeSession(clientSecret: String) {
    try {
        val configuration: FinancialConnectionsSheetConfiguration = configurationProvider.get()
        val synchronize = sessionRepository.synchronize(
            configuration = configuration,
            clientSecret = clientSecret
        )
        val session = synchronize.session
        val returnUrl = parseReturnUrl(
            configurationProvider = configurationProvider,
            lastReturnUrl = session.lastReturnUrl
        )
        // requireNotNull throws on a null field, and the catch below turns that throw into a log
        // entry.
        val viewState = LiteViewState(
            sessionId = requireNotNull(session.sessionId),
            url = requireNotNull(session.url),
            returnUrl = requireNotNull(returnUrl)
        )
        // State is set before the event is emitted, so handlers of OpenAuthUrl see the new view
        // state.
        state.update { viewState }
        events.emit(
            ViewModelEvent.OpenAuthUrl(
                url = viewState.url
            )
        )
    } catch (it: Throwable) {
        log("Failed to synchronize session", it)
    }
}

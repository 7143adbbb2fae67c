package app.ui.lambdas

import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds a StripeBottomSheetState. Invoking it finishes immediately.
 */
class SheetStateCoroutine(
    val state: StripeBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is only captured; no further work runs here.
    }
}

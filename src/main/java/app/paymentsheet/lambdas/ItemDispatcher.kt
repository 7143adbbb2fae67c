/*
 * Routes a UiItem to one of four callbacks by its type: empty state, footer, header or error
 * state, matching constructor order.
 */
package app.paymentsheet.lambdas

import app.paymentsheet.items.UiItem

internal class ItemDispatcher(
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val fourthAction: () -> Unit,
) : (UiItem) -> Unit {
    override fun invoke(item: UiItem) {
        when (item) {
            is ListItemType.EmptyState -> firstAction()
            is ListItemType.Footer -> secondAction()
            is ListItemType.Header -> thirdAction()
            is ListItemType.ErrorState -> fourthAction()
        }
    }
}

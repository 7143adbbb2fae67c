/*
 * Renders the saved payment methods from the interactor's state as a horizontally padded column of
 * row buttons spaced 12 dp apart. Each method is compared with the state's selected method to
 * decide whether its row is selected. Clicks go through a remembered SelectPaymentMethodAction
 * built from the state, the interactor and the method. The row body draws only the selected icon,
 * keyed by the method's id, and only on the selected row.
 */
package paymentsheet.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.controls.LayoutUtils
import shared.SavedPaymentMethodUi
import shared.StripeResourceIds
import stateflow.collectAsState

internal object SavedPaymentMethodsContent {
    @Composable
    fun SavedPaymentMethodsList(interactor: SavedPaymentMethodInteractor) {
        // Collecting the flow as state makes the list recompose whenever the interactor publishes
        // new saved methods or a new selection.
        val state = interactor.state.collectAsState()

        Column(
            modifier = Modifier
                .padding(horizontal = LayoutUtils.dimensionResource(StripeResourceIds.stripe_paymentsheet_outer_spacing_horizontal))
                .testTag("manage_screen_saved_pms_list"),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            state.value.savedPaymentMethods.forEach { savedPaymentMethod ->
                val isSelected = savedPaymentMethod == state.value.selectedPaymentMethod
                // Keyed on the state, the interactor and the method, so the same action object is
                // reused across recompositions until one of those changes.
                val onClick = remember(state, interactor, savedPaymentMethod) {
                    SelectPaymentMethodAction(state, interactor, savedPaymentMethod)
                }

                SavedPaymentMethodRowButton(savedPaymentMethod, true, isSelected, null, null, onClick) {
                    // isSelected is passed as showSelectedIcon, so the selected icon appears only
                    // on the selected row.
                    SavedPaymentMethodRow(
                        savedPaymentMethod,
                        isSelected,
                    )
                }
            }
        }
    }

    @Composable
    fun SavedPaymentMethodRow(
        savedPaymentMethod: SavedPaymentMethodUi,
        showSelectedIcon: Boolean,
    ) {
        // Unselected rows draw nothing here.
        if (showSelectedIcon) {
            SelectedIcon(savedPaymentMethod.paymentMethod.id)
        }
    }
}

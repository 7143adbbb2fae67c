/*
 * Lays out the given payment methods as a column of new-payment-method rows spaced 12 dp apart. At
 * most one row is marked selected: the row whose position equals selectedIndex. Every row shares
 * the same enabled flag, image loader and row appearance.
 */
package paymentsheet.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.stripe.android.paymentsheet.PaymentSheet
import image.ImageLoader

@Composable
internal fun VerticalPaymentMethodList(
    paymentMethods: List<DisplayablePaymentMethod>,
    selectedIndex: Int,
    enabled: Boolean,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
    appearance: PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton = PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton.c,
) {
    Column(
        modifier = modifier.testTag("TEST_TAG_NEW_PAYMENT_METHOD_VERTICAL_LAYOUT_UI"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A selectedIndex outside 0 until the list size, such as -1, leaves every row unselected,
        // and an empty list produces an empty tagged column.
        paymentMethods.forEachIndexed { index, paymentMethod ->
            NewPaymentMethodRow(
                enabled = enabled,
                selected = index == selectedIndex,
                displayablePaymentMethod = paymentMethod,
                imageLoader = imageLoader,
                appearance = appearance,
            )
        }
    }
}

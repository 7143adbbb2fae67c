/*
 * Draws a payment method icon, centred, in a box sized to the row icon defaults, and passes the
 * resource index, URL, image loader and enabled flag through unchanged.
 */
package paymentsheet.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import image.ImageLoader
import paymentui.PaymentMethodIcon

@Composable
internal fun PaymentMethodRowContent(
    index: Int,
    iconUrl: String?,
    imageLoader: ImageLoader,
    isEnabled: Boolean,
    modifier: Modifier
) {
    // Height and width are chained after the caller's modifier, so any modifiers the caller passed
    // are applied first.
    PaymentMethodIcon(
        index,
        iconUrl,
        imageLoader,
        isEnabled,
        modifier
            .height(PaymentMethodRowButtonDefaults.IconHeight)
            .width(PaymentMethodRowButtonDefaults.IconWidth),
        Alignment.Center,
    )
}

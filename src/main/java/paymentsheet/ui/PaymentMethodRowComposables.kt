package paymentsheet.ui

import actions.NewPaymentMethodClick
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.controls.StringResources
import com.stripe.android.paymentsheet.PaymentSheet
import image.ImageLoader
import theme.isDarkTheme

/**
 * Row button for a new payment method, with the payment method's icon as row icon.
 */
@Composable
internal fun NewPaymentMethodRowButton(
    enabled: Boolean,
    selected: Boolean,
    index: Int,
    iconUrl: String?,
    imageLoader: ImageLoader,
    title: String,
    subtitle: String?,
    incentive: String?,
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    appearance: PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton,
) {
    // The icon is drawn with its own plain modifier, so a test tag on the row stays on the row
    // only.
    PaymentMethodRowButton(
        enabled = enabled,
        selected = selected,
        isCompose = false,
        rowIcon = {
            PaymentMethodRowContent(index, iconUrl, imageLoader, isEnabled, Modifier)
        },
        titleText = title,
        subtitleText = subtitle,
        incentive = incentive,
        onEditIconClick = onClick,
        modifier = modifier,
        appearance = appearance,
        text = null
    )
}

/**
 * Row for a displayable new payment method; uses the dark theme icon when available in dark theme.
 */
@Composable
internal fun NewPaymentMethodRow(
    enabled: Boolean,
    selected: Boolean,
    displayablePaymentMethod: DisplayablePaymentMethod,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
    appearance: PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton,
) {
    // In dark theme the dark icon is used, falling back to the light one when there is no dark
    // icon.
    val iconUrl = if (isDarkTheme()) {
        displayablePaymentMethod.darkThemeIconUrl ?: displayablePaymentMethod.lightThemeIconUrl
    } else {
        displayablePaymentMethod.lightThemeIconUrl
    }

    // Title and subtitle are resolved from resources here; the incentive is passed through as
    // given.
    NewPaymentMethodRowButton(
        enabled = enabled,
        selected = selected,
        index = displayablePaymentMethod.iconResource,
        iconUrl = iconUrl,
        imageLoader = imageLoader,
        title = StringResources.resolve(displayablePaymentMethod.displayName),
        subtitle = displayablePaymentMethod.subtitle?.let { StringResources.resolve(it) },
        incentive = displayablePaymentMethod.incentive,
        isEnabled = displayablePaymentMethod.isEnabled,
        onClick = remember(displayablePaymentMethod) { NewPaymentMethodClick(displayablePaymentMethod, 2) },
        modifier = modifier.testTag(
            "TEST_TAG_NEW_PAYMENT_METHOD_ROW_BUTTON_${displayablePaymentMethod.code}"
        ),
        appearance = appearance,
    )
}

/*
 * Declares the color set that link-styled UI reads, bundling plain colors with a Material palette
 * and OTP element colors.
 */
package app.ui.switches

import androidx.compose.material.Colors as MaterialColors
import androidx.compose.ui.graphics.Color
import com.stripe.android.uicore.elements.OTPElementColors as OtpElementColors

/**
 * As a data class it gets copy and value equality, so one field can change while the others stay.
 */
data class LinkColors(
    val componentBackground: Color,
    val componentBorder: Color,
    val componentDivider: Color,
    val actionLabel: Color,
    val buttonLabel: Color,
    val actionLabelLight: Color,
    val errorText: Color,
    val disabledText: Color,
    val errorComponentBackground: Color,
    val progressIndicator: Color,
    val materialColors: MaterialColors,
    val secondaryButtonLabel: Color,
    val sheetScrim: Color,
    val closeButton: Color,
    val linkLogo: Color,
    val otpElementColors: OtpElementColors,
)

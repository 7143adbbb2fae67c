package app.ui.switches

import androidx.compose.material.Colors as MaterialColors
import androidx.compose.ui.graphics.Color as ColorValue
import com.stripe.android.uicore.elements.OTPElementColors as OtpElementColors

/**
 * As a data class, equality and copy cover all sixteen fields, including the nested material and
 * OTP colors.
 */
data class LinkColors(
    val componentBackground: ColorValue,
    val componentBorder: ColorValue,
    val componentDivider: ColorValue,
    val actionLabel: ColorValue,
    val buttonLabel: ColorValue,
    val actionLabelLight: ColorValue,
    val errorText: ColorValue,
    val disabledText: ColorValue,
    val errorComponentBackground: ColorValue,
    val progressIndicator: ColorValue,
    val materialColors: MaterialColors,
    val secondaryButtonLabel: ColorValue,
    val sheetScrim: ColorValue,
    val closeButton: ColorValue,
    val linkLogo: ColorValue,
    val otpElementColors: OtpElementColors,
)

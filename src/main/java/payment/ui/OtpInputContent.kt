/*
 * Composable body that draws the one-time-code inputs for verification. The inputs are disabled
 * while the view state reports processing, carry a test tag, and use the OTP colours of the
 * current Link theme together with the given focus target.
 */
package payment.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import focus.FocusTarget
import otp.OtpController
import otp.OtpInputs
import theme.LinkThemes

internal class OtpInputContent(
    @JvmField val viewState: CaptureController,
    @JvmField val controller: OtpController,
    @JvmField val modifier: FocusTarget,
) : (Composer, Int) -> Unit {

    override fun invoke(present: Composer, lock: Int) {
        // Under the Compose convention, the low two bits of the changed mask equal 2 when no input
        // changed; if the composer may also skip, the previous output is kept.
        if ((lock and 3) == 2 && present.skipping) {
            present.skipToGroupEnd()
        } else {
            val enabled = !viewState.isProcessing
            val inputModifier = androidx.compose.foundation.layout.e_2.h(
                Modifier.testTag("verification_otp_tag"),
                0.0f,
                10,
                1
            )
            val colors = LinkThemes.current(present).otpColors
            OtpInputs.uiPreview(
                enabled,
                controller,
                inputModifier,
                null,
                null,
                0.0f,
                0.0f,
                null,
                colors,
                this.modifier,
                present,
                448,
                248
            )
        }
    }
}

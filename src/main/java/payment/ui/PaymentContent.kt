/*
 * Holds two prebuilt composable lambdas: a close icon, and a small loading spinner for
 * verification resend. Both are created once as fields of a singleton object, so every caller
 * shares the same instances.
 */
package payment.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import core.CoreStrings
import link.LinkDrawables
import material.ColorPalette
import material.ColorPaletteLocals
import material.IconViews
import material.ProgressViews
import resources.Painters
import strings.StringLookup

internal object PaymentContent {

    /**
     * Draws the Link close icon with the cancel string as its label, and skips recomposition when
     * nothing changed.
     */
    @JvmField
    val closeButtonContent = composableLambdaInstance(1664012551, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            IconViews.icon(
                Painters.painterFor(LinkDrawables.stripe_link_close, composer),
                StringLookup.stringFor(CoreStrings.stripe_cancel, composer),
                null,
                0L,
                composer,
                0,
                12
            )
        }
    }

    /**
     * Takes an AnimatedVisibilityScope, so it serves as content of an animated-visibility block.
     * Unlike the close button it has no skip check, and it reads the spinner colour from the local
     * palette on each composition.
     */
    @JvmField
    val verificationLoaderContent =
        composableLambdaInstance(105303087, false) { _: AnimatedVisibilityScope, composer: Composer, _: Int ->
            val color = (composer.consume(ColorPaletteLocals.localPalette) as ColorPalette).primary()
            ProgressViews.circularProgress(
                androidx.compose.foundation.layout.f_2.j(Modifier.testTag("verification_resend_loader_tag"), 18),
                color,
                2,
                0L,
                0,
                composer,
                390,
                24
            )
        }
}

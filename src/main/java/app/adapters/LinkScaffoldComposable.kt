/*
 * Lays out the Link bottom sheet. It picks the sheet content and builds a shape and an overlay
 * colour from the Link theme. These go with sheetState to a material sheet layout whose body is a
 * remembered LinkContentComposable. That body carries every field of this class except sheetState.
 * The same content value goes both to the sheet and into the body, but only the sheet side
 * replaces a null content with MapDisplay.defaultContent; the body receives it unchanged.
 */
package app.adapters

import com.stripe.android.link.LinkActivityResult
import com.stripe.android.link.model.LinkAccount
import composables.ComposableLambdas
import layout.ColumnScope
import linktheme.LinkShapes
import linktheme.LinkThemeDefaults
import navhost.NavigationController
import runtime.Composer
import shapes.CornerShape
import shapes.FixedCornerSize
import sheet.SheetController

/**
 * Sheet layout hosting [LinkContentComposable] as its content.
 * @property content Sheet content; a default is used when it is null.
 * @property sheetState State object handed to the sheet layout.
 */
class LinkScaffoldComposable(
    val content: Function3<ColumnScope, Composer, Int, Unit>?,
    val sheetState: SheetController,
    val contentWrapper: Function1<Function3<ColumnScope, Composer, Int, Unit>, Unit>,
    val navigator: NavigationController,
    val onNavigate: Function1<com.stripe.android.link.a_2, Unit>,
    val theme: PendingRequest,
    val onBack: () -> Unit,
    val accountSupplier: () -> LinkAccount,
    val onSignUp: () -> Unit,
    val onVerify: Function2<com.stripe.android.link.e_2, Boolean, Unit>,
    val onResult: Function1<LinkActivityResult, Unit>,
    val onClose: () -> Unit,
    val onSwitchAccount: () -> Unit,
    val linkViewModel: com.stripe.android.link.e_2,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Change bits equal to 2 with composer.s() true lead straight to composer.v(), so no sheet
        // is built in that pass.
        if ((changed and 3) == 2 && composer.s()) {
            composer.v()
        } else {
            val content = this.content
            val sheetContent = content ?: MapDisplay.defaultContent
            val modifier = androidx.compose.foundation.layout.f_2.b(
                androidx.compose.ui.d_2.a_2.a, 1.0f)
            val localColors = LinkThemeDefaults.localColors
            val baseShape = LinkShapes.sheetShape
            val zero = 0f
            val bottomCorner = FixedCornerSize(zero)
            // Base shape with the given corners replaced by zero-size corners
            val sheetShape = CornerShape.copyWith(baseShape, FixedCornerSize(zero), bottomCorner, 3)
            val overlayColor = LinkThemeDefaults.colors(composer).overlayColor
            // The body is registered under a fixed key with rememberLambda and wraps a new
            // LinkContentComposable built from this instance's fields on each pass through this
            // branch.
            val sheetBody = ComposableLambdas.rememberLambda(
                -1797341541,
                LinkContentComposable(content, contentWrapper, navigator, onNavigate, theme, onBack, accountSupplier, onSignUp, onVerify, onResult, onClose, onSwitchAccount, linkViewModel),
                composer
            )
            // The sheet content comes first and the remembered body last before composer. The
            // flag, the 0.0f value and the two 0L values sit between the shape and the overlay
            // colour.
            androidx.compose.material.a_2.a(
                sheetContent,
                modifier,
                sheetState,
                false,
                sheetShape,
                0.0f,
                0L,
                0L,
                overlayColor,
                sheetBody,
                composer, 805306928, 232
            )
        }
    }
}

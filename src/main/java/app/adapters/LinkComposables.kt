/*
 * Holds composable lambdas for an overflow menu icon and for two variants of an app bar. Only
 * menuComposable is kept in a field; the close and back lambdas are built in init and their
 * results are not stored. The two bar variants differ in the drawable, the two boolean flags given
 * to LinkAppBarState, and the callback objects passed to LinkAppBar. Every callback is created on
 * first composition and then reused through the composer's remembered values on each
 * recomposition.
 */
package app.adapters

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ids.DrawableRes
import app.ids.StringRes
import compose.ComposeResources
import icons.MenuIcons
import theme.LocalSwitchStyle
import theme.MenuAction
import widgets.AppIcon

object LinkComposables {

    /**
     * The integer is a fixed key that lets the runtime match this lambda across recompositions,
     * and false marks it as untracked.
     */
    @JvmField
    val menuComposable: ComposableLambda = composableLambdaInstance(-2032845175, false, MenuComposable)

    init {
        composableLambdaInstance(741088751, false, CloseButtonComposable)
        composableLambdaInstance(957945807, false, BackButtonComposable)
    }

    // Menu icon tinted with the current switch style
    object MenuComposable : Function2<Composer?, Int, Unit> {
        override fun invoke(composer: Composer?, changed: Int) {
            composer!!
            // The low two bits of changed carry the caller's change state. The value 2, together
            // with a composer that is skipping, means nothing changed, so the group is skipped and
            // the earlier output stays.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The tint is the closeButton colour taken from the LocalSwitchStyle in scope, and
                // the label is the localized show-menu string.
                AppIcon(
                        MenuIcons.overflow(),
                        ComposeResources.stringResource(StringRes.stripe_show_menu, composer),
                        null,
                        composer.consume(LocalSwitchStyle).closeButton,
                        composer,
                        0,
                        4
                )
            }
        }
    }

    // App bar with the close icon and remembered callbacks
    object CloseButtonComposable : Function2<Composer?, Int, Unit> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(composer: Composer?, changed: Int) {
            composer!!
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Close variant: the close drawable with both flags set to true.
                val state = LinkAppBarState(DrawableRes.stripe_link_close, true, true)
                // Each remembered callback sits in its own replace group with a fixed key, which
                // keeps its slot position stable. The remembered value equals Composer.Empty only
                // the first time, so the callback is created once and then stored.
                composer.startReplaceGroup(-1195202864)
                var action = composer.rememberedValue()
                val empty = Composer.Empty
                if (action === empty) {
                    action = CloseBarAction(0)
                    composer.updateRememberedValue(action)
                }
                val onAction = action as Function0<Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1195201424)
                var callback = composer.rememberedValue()
                if (callback === empty) {
                    callback = CloseBarCallback(0)
                    composer.updateRememberedValue(callback)
                }
                val onCallback = callback as Function1<Any?, Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1195200208)
                var menuAction = composer.rememberedValue()
                if (menuAction === empty) {
                    // Unlike the other two callbacks, the menu callback here comes from
                    // theme.MenuAction, built with 1.
                    menuAction = MenuAction(1)
                    composer.updateRememberedValue(menuAction)
                }
                val onMenuAction = menuAction as Function0<Unit>
                composer.endReplaceGroup()
                LinkAppBar(state, onAction, onCallback, onMenuAction, composer, 3504)
            }
        }
    }

    // App bar with the back icon and remembered callbacks
    object BackButtonComposable : Function2<Composer?, Int, Unit> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(composer: Composer?, changed: Int) {
            composer!!
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Back variant: the back drawable with both flags set to false. It follows the
                // same remember pattern as the close variant but uses its own group keys.
                val state = LinkAppBarState(DrawableRes.stripe_link_back, false, false)
                composer.startReplaceGroup(1819916338)
                var action = composer.rememberedValue()
                val empty = Composer.Empty
                if (action === empty) {
                    action = BackBarAction(0)
                    composer.updateRememberedValue(action)
                }
                val onAction = action as Function0<Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1819917778)
                var callback = composer.rememberedValue()
                if (callback === empty) {
                    callback = BackBarCallback(0)
                    composer.updateRememberedValue(callback)
                }
                val onCallback = callback as Function1<Any?, Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1819918994)
                var menuAction = composer.rememberedValue()
                if (menuAction === empty) {
                    // Here the menu callback is BackBarMenuAction instead of the shared
                    // MenuAction.
                    menuAction = BackBarMenuAction(0)
                    composer.updateRememberedValue(menuAction)
                }
                val onMenuAction = menuAction as Function0<Unit>
                composer.endReplaceGroup()
                LinkAppBar(state, onAction, onCallback, onMenuAction, composer, 3504)
            }
        }
    }
}

/*
 * Holds the fourteen inputs of one ModifiedComposables.textField call, namely two strings, a
 * modifier, a click callback, an icon lambda, enabled and loading flags, layout, keyboard options,
 * change callbacks, a border, a typography and two flag words. Each invoke passes them back in
 * declaration order with the supplied composer.
 */
package app.ui.lambdas2;

import kotlin.jvm.functions.Function1;

public final class ModifiedComposableInvoker implements functions.Function2 {
    public final String title;
    public final String subtitle;
    public final androidx.compose.ui.d_2 modifier;
    public final Function1 onClick;
    public final composable.ComposableLambda icon;
    public final boolean enabled;
    public final boolean loading;
    public final textlayout.LayoutSpec layout;
    /**
     * The field named colors holds KeyboardOptions and the field named shape holds
     * ChangeCallbacks; they go into textField in those positions, by type and not by name.
     */
    public final compose.ui.KeyboardOptions colors;
    public final compose.ui.ChangeCallbacks shape;
    public final styling.BorderStyle border;
    public final theme.Typography typography;
    public final int flags;
    /**
     * flags2 goes through untouched, whereas flags is ORed with 1 at each call.
     */
    public final int flags2;

    public ModifiedComposableInvoker(String title, String subtitle, androidx.compose.ui.d_2 modifier, Function1 onClick, composable.ComposableLambda icon, boolean enabled, boolean loading, textlayout.LayoutSpec layoutSpec, compose.ui.KeyboardOptions keyboardOptions, compose.ui.ChangeCallbacks changeCallbacks, styling.BorderStyle borderStyle, theme.Typography typography, int flags, int flags2) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.onClick = onClick;
        this.icon = icon;
        this.enabled = enabled;
        this.loading = loading;
        this.layout = layoutSpec;
        this.colors = keyboardOptions;
        this.shape = changeCallbacks;
        this.border = borderStyle;
        this.typography = typography;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        theme.Typography typography = this.typography;
        int flags2 = this.flags2;
        // The composer and adjusted flags come after typography and before flags2, so stored flags
        // 10 are sent through updateChangedFlags as 11.
        ModifiedComposables.textField(this.title, this.subtitle, this.modifier, this.onClick, this.icon, this.enabled, this.loading, this.layout, this.colors, this.shape, this.border, typography, composer, recompose.ComposeUpdateScope.updateChangedFlags(this.flags | 1), flags2);
        return core.Unit.INSTANCE;
    }
}

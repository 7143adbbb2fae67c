/*
 * Captures a modifier, a state, an enabled flag, a click handler and an interaction source, and on
 * each invoke calls CycleLaneRealmProxy2.content again with them and the supplied composer.
 */
package app.ui.lambdas2;

import kotlin.jvm.functions.Function1;

public final class ComposableInvoker implements functions.Function2 {
    public final androidx.compose.ui.d_2 modifier;
    public final ComposableState state;
    public final boolean enabled;
    public final Function1 onClick;
    public final interaction.InteractionSource interactionSource;

    public ComposableInvoker(androidx.compose.ui.d_2 modifier, ComposableState composableState, boolean enabled, Function1 onClick, interaction.InteractionSource interactionSource, int mask) {
        this.modifier = modifier;
        this.state = composableState;
        this.enabled = enabled;
        this.onClick = onClick;
        this.interactionSource = interactionSource;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // No flags are captured here, so the update value is built from the constant 1 on every
        // call rather than from a stored value.
        CycleLaneRealmProxy2.content(this.modifier, this.state, this.enabled, this.onClick, this.interactionSource, composer, recompose.ComposeUpdateScope.updateChangedFlags(1));
        // Unit is returned because Function2 must yield a value, and the call runs only for its
        // drawing effect.
        return core.Unit.INSTANCE;
    }
}

/*
 * Stores a float, two booleans, a change callback and a modifier, and on each invoke draws
 * ComposableSwitches.valueSwitch again with them and the given composer.
 */
package app.ui.lambdas2;

import kotlin.jvm.functions.Function1;

public final class FloatComposableInvoker implements functions.Function2 {
    public final float alpha;
    public final boolean enabled;
    public final boolean checked;
    public final Function1 onChange;
    public final androidx.compose.ui.d_2 modifier;
    public final int flags;

    public FloatComposableInvoker(float alpha, boolean enabled, boolean checked, Function1 onChange, androidx.compose.ui.d_2 modifier, int flags) {
        this.alpha = alpha;
        this.enabled = enabled;
        this.checked = checked;
        this.onChange = onChange;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // The captured flags get bit 1 set, so 2 is sent as 3, before they go through
        // updateChangedFlags.
        ComposableSwitches.valueSwitch(this.alpha, this.enabled, this.checked, this.onChange, this.modifier, composer, recompose.ComposeUpdateScope.updateChangedFlags(this.flags | 1));
        return core.Unit.INSTANCE;
    }
}

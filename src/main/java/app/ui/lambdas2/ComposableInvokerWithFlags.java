/*
 * Holds a selected item together with its weight, three booleans, two callbacks and a modifier,
 * and on each invoke passes all of them to ComposableSwitches.itemSwitch with the composer. This
 * lets the switch be drawn again without rebuilding its inputs.
 */
package app.ui.lambdas2;

import kotlin.jvm.functions.Function1;

public final class ComposableInvokerWithFlags implements functions.Function2 {
    public final listing.ItemState.Selected item;
    public final float weight;
    public final boolean enabled;
    public final boolean visible;
    public final boolean active;
    public final Function1 onChange;
    public final Function1 onDismiss;
    public final androidx.compose.ui.d_2 modifier;
    /**
     * Captured change flags, which are ORed with 1 before every call, so a stored 0 is sent as 1
     * and a stored 4 as 5.
     */
    public final int flags;

    public ComposableInvokerWithFlags(listing.ItemState.Selected item, float weight, boolean enabled, boolean visible, boolean active, Function1 onChange, Function1 onDismiss, androidx.compose.ui.d_2 modifier, int flags) {
        this.item = item;
        this.weight = weight;
        this.enabled = enabled;
        this.visible = visible;
        this.active = active;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // The arguments go in the same order the fields are declared, so a new field must be
        // placed at the matching position in this call.
        ComposableSwitches.itemSwitch(this.item, this.weight, this.enabled, this.visible, this.active, this.onChange, this.onDismiss, this.modifier, composer, recompose.ComposeUpdateScope.updateChangedFlags(this.flags | 1));
        return core.Unit.INSTANCE;
    }
}

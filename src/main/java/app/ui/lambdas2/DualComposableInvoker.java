/*
 * Carries two unrelated repeat calls in one class and picks one by kind: kind 0 draws an item list
 * through PaymentIntentViewModel.itemList, and any other kind draws content inside
 * widgets.AlignedBox. The first, second and action fields have loose types, and each branch casts
 * them to what it needs.
 */
package app.ui.lambdas2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DualComposableInvoker implements functions.Function2 {
    /**
     * Only 0 selects the item list; every other value, such as 1 or 9, takes the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final core.ActionState action;

    /**
     * The action comes before first and second in the parameters but is stored last, so callers
     * must follow this parameter order.
     */
    public DualComposableInvoker(int mask, int kind, core.ActionState actionState, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.action = actionState;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0:
                runtime.Composer composer = (runtime.Composer) composerObject;
                ((Integer) changed).intValue();
                // Here first must be ComposableItems, second a List and action a Function1, or the
                // casts throw.
                PaymentIntentViewModel.itemList((ComposableItems) this.first, (List) this.second, (Function1) this.action, composer, recompose.ComposeUpdateScope.updateChangedFlags(1));
                return core.Unit.INSTANCE;
            default:
                runtime.Composer composer2 = (runtime.Composer) composerObject;
                ((Integer) changed).intValue();
                composable.ComposableLambda content = (composable.ComposableLambda) this.action;
                // In this branch first is cast to the modifier type and second to an alignment
                // axis, and a fixed 385 is used in place of any captured flags.
                widgets.AlignedBox.content((androidx.compose.ui.d_2) this.first, (geometry.Alignment.Axis) this.second, content, composer2, recompose.ComposeUpdateScope.updateChangedFlags(385));
                return core.Unit.INSTANCE;
        }
    }
}

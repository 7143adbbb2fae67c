/*
 * Acts as a no-argument action whose meaning depends on kind, and casts callback and target to the
 * types that the branch needs.
 */
package app.ui.lambdas2;

import kotlin.jvm.functions.Function1;

public final class StateAction implements functions.Function0 {
    public final int kind;
    public final Object callback;
    public final Object target;

    public StateAction(int kind, Object callback, Object target) {
        this.kind = kind;
        this.callback = callback;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 passes the item inside a selected item state to a one-argument callback.
                listing.Item item = ((listing.ItemState.Selected) this.target).item;
                ((Function1) this.callback).invoke(item);
                return core.Unit.INSTANCE;
            case 1:
                // Kind 1 reads a boolean MutableState as a guard, and the handler runs only while
                // that state is false.
                runtime.MutableState mutableState = (runtime.MutableState) this.target;
                // Dispatches the open action only once; the state flag remembers it.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    sheets.SheetInteractor.ActionType.Open action = sheets.SheetInteractor.ActionType.Open.INSTANCE;
                    ((sheets.SheetInteractor) this.callback).handle(action);
                    mutableState.setValue(Boolean.TRUE);
                }
                return core.Unit.INSTANCE;
            default:
                // Any other kind passes the current value of the flow to the callback and returns
                // what the callback returns, not Unit.
                return ((Function1) this.callback).invoke(((flows.ValueFlow) this.target).getValue());
        }
    }
}

/*
 * Wraps a Function0 so that invoking the wrapper runs the wrapped action once and returns
 * Unit.INSTANCE.
 */
package paymentsheet.ach.lambdas;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ActionWrapper implements Function0 {
    // Every mode simply forwards to the wrapped action
    public final int mode;
    public final Function0 action;

    public ActionWrapper(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                // The wrapped action's own return value is dropped, and any exception it throws
                // propagates to the caller.
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}

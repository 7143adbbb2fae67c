/*
 * Wraps a Function0; invoke runs it once and returns Unit.INSTANCE.
 */
package paymentsheet.ach.lambdas;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class CompositeAction implements Function0 {
    // Every mode simply forwards to the wrapped action
    public final int mode;
    public final Function0 action;

    public CompositeAction(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Modes 0, 1 and any other value all reach the same call. The action's result is dropped
        // and its exceptions propagate.
        switch (mode) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}

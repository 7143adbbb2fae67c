/*
 * Writes Boolean values into a shared MutableState, so readers of that state see the change made
 * by invoke.
 */
package paymentsheet.ach.lambdas;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class ToggleStateAction implements Function0 {
    // 0 sets the state, 1 flips it, any other value clears it
    public final int mode;
    public final MutableState state;

    public ToggleStateAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                // Case 0 writes true even when the state already holds true; the default case
                // likewise writes false unconditionally.
                Boolean value = Boolean.TRUE;
                this.state.setValue(value);
                return Unit.INSTANCE;
            case 1:
                MutableState state = this.state;
                // The stored value is unboxed, so a null value or a non-Boolean value throws.
                // Otherwise false becomes true and true becomes false.
                if (!(Boolean) state.getValue()) {
                    state.setValue(Boolean.TRUE);
                } else {
                    state.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            default:
                Boolean value2 = Boolean.FALSE;
                this.state.setValue(value2);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Writes a fixed Boolean into a captured MutableState on each invocation and returns Unit; the
 * value depends only on the kind chosen at construction, so repeated calls leave the same value.
 */
package ui.elements.callbacks;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    // 0 sets the state to true, anything else to false
    public final int kind;
    public final MutableState state;

    /**
     * The state comes first and the kind second.
     */
    public StateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                // Any non-zero kind, negatives included, takes this branch.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}

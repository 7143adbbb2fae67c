/*
 * Supplies ValueDefaults.initialValue for variant 0 and Unit.INSTANCE for any other variant,
 * reading the field on each call.
 */
package app.stripe.res;

import stdlib.Unit;
import functions.Function0;

public final class ValueSupplier implements Function0 {
    public ValueSupplier(int i) {
        this.variant = i;
    }
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ValueDefaults.initialValue;
            default:
                return Unit.INSTANCE;
        }
    }
    public final int variant;
}

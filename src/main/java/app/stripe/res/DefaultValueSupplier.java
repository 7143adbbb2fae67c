/*
 * Returns the current value of ValueDefaults.defaultValue each time it is invoked.
 */
package app.stripe.res;

import functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return ValueDefaults.defaultValue;
    }
}

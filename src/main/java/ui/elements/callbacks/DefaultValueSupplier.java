/*
 * Returns one preset value chosen by the kind fixed at construction: a value built by A8.C_2.r
 * from Boolean.FALSE, a newly built LocationRequest, or the shared e5.n_2.A.
 */
package ui.elements.callbacks;

import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    // Selects which value the supplier returns
    public final int kind;

    public DefaultValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return A8.C_2.r(Boolean.FALSE, P0.j1_2.b);
            case 1:
                // Runs before the request is built, with the same first argument the request
                // receives.
                A1.v_2.X(100);
                // A new LocationRequest is created on each call, so separate invocations never
                // return the same instance.
                return new LocationRequest(100, 300L, 300L, Math.max(0L, 300L), Long.MAX_VALUE, Long.MAX_VALUE,
                        Integer.MAX_VALUE, 0.0F, true, 300L, 0, 0, false, new WorkSource(null), null);
            case 2:
                return e5.n_2.A;
            // Any kind other than 0 or 1, negatives included, yields the same value as kind 2.
            default:
                return e5.n_2.A;
        }
    }
}

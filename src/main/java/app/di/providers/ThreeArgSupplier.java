/*
 * Each invoke reads the three flows' current values and hands them, in field order, to combiner,
 * returning its result. The values are fetched fresh on every call.
 */
package app.di.providers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

public final class ThreeArgSupplier implements Function0 {
    public final Function3 combiner;
    public final StateFlow firstProvider;
    public final StateFlow secondProvider;
    public final StateFlow thirdProvider;
    public ThreeArgSupplier(Function3 combiner, StateFlow firstProvider, StateFlow secondProvider, StateFlow thirdProvider) {
        this.combiner = combiner;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object invoke() {
        // Example: flows holding 1, 2 and 3 give combiner.invoke(1, 2, 3).
        return this.combiner.invoke(this.firstProvider.getValue(), this.secondProvider.getValue(), this.thirdProvider.getValue());
    }
}

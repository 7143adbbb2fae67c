/*
 * Every invoke reads the four flows at that moment and calls combiner with firstProvider through
 * fourthProvider in that order. The combiner's result is returned unchanged, and nothing is kept
 * between calls.
 */
package app.di.providers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.StateFlow;

// Combines the current values of four state flows.
public final class FourArgSupplier implements Function0 {
    public final Function4 combiner;
    public final StateFlow firstProvider;
    public final StateFlow secondProvider;
    public final StateFlow thirdProvider;
    public final StateFlow fourthProvider;
    public FourArgSupplier(Function4 combiner, StateFlow firstProvider, StateFlow secondProvider, StateFlow thirdProvider, StateFlow fourthProvider) {
        this.combiner = combiner;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object invoke() {
        // The argument order is fixed by the fields, so a combiner that expects another order gets
        // values in the wrong slots.
        return this.combiner.invoke(this.firstProvider.getValue(), this.secondProvider.getValue(), this.thirdProvider.getValue(), this.fourthProvider.getValue());
    }
}

package app.di.providers;

import Tf.Function0;
import Tf.Function3;

import hg.ReadOnlyStateFlow;

/**
 * Each invoke reads all three flows' current values and passes them to the combiner in field
 * order.
 */
public final class ThreeArgSupplier implements Function0 {
    public final Function3 combiner;
    public final ReadOnlyStateFlow firstProvider;
    public final ReadOnlyStateFlow secondProvider;
    public final ReadOnlyStateFlow thirdProvider;
    public ThreeArgSupplier(Function3 combiner, ReadOnlyStateFlow firstProvider, ReadOnlyStateFlow secondProvider, ReadOnlyStateFlow thirdProvider) {
        this.combiner = combiner;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object invoke() {
        return this.combiner.invoke(this.firstProvider.getValue(), this.secondProvider.getValue(), this.thirdProvider.getValue());
    }
}

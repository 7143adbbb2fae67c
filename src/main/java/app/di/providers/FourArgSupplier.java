package app.di.providers;

import Tf.Function0;
import Tf.Function4;

import hg.ReadOnlyStateFlow;

// Combines the current values of four state flows.
public final class FourArgSupplier implements Function0 {
    public final Function4 combiner;
    public final ReadOnlyStateFlow firstProvider;
    public final ReadOnlyStateFlow secondProvider;
    public final ReadOnlyStateFlow thirdProvider;
    public final ReadOnlyStateFlow fourthProvider;
    public FourArgSupplier(Function4 combiner, ReadOnlyStateFlow firstProvider, ReadOnlyStateFlow secondProvider, ReadOnlyStateFlow thirdProvider, ReadOnlyStateFlow fourthProvider) {
        this.combiner = combiner;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object invoke() {
        // Each flow is read separately, so the four values are not one atomic snapshot. The
        // combiner receives them by position, so swapping fields changes their meaning.
        return this.combiner.invoke(this.firstProvider.getValue(), this.secondProvider.getValue(), this.thirdProvider.getValue(), this.fourthProvider.getValue());
    }
}

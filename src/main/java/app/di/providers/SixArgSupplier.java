package app.di.providers;

import Tf.Function0;
import Tf.Function6;

import hg.ReadOnlyStateFlow;

/**
 * Unlike the other suppliers, the nested provider's value goes first, ahead of the five flows. The
 * argument order must match the combiner's parameters.
 */
public final class SixArgSupplier implements Function0 {
    public final Function6 combiner;
    public final SectionState nestedProvider;
    public final ReadOnlyStateFlow firstProvider;
    public final ReadOnlyStateFlow secondProvider;
    public final ReadOnlyStateFlow thirdProvider;
    public final ReadOnlyStateFlow fourthProvider;
    /**
     * Stored as Object although the constructor only accepts a ReadOnlyStateFlow. invoke casts it
     * back.
     */
    public final Object fifthProvider;
    public SixArgSupplier(SectionState nestedProvider, Function6 combiner, ReadOnlyStateFlow firstProvider, ReadOnlyStateFlow secondProvider, ReadOnlyStateFlow thirdProvider, ReadOnlyStateFlow fourthProvider, ReadOnlyStateFlow fifthProvider) {
        this.combiner = combiner;
        this.nestedProvider = nestedProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object invoke() {
        return this.combiner.invoke(
            this.nestedProvider.b.invoke(),
            this.firstProvider.getValue(),
            this.secondProvider.getValue(),
            this.thirdProvider.getValue(),
            this.fourthProvider.getValue(),
            ((ReadOnlyStateFlow)this.fifthProvider).getValue()
        );
    }
}

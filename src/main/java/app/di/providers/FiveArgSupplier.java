package app.di.providers;

import Od.StateCombiner;

import hg.IncentiveHolder;

import Tf.Function0;

/**
 * Feeds the combiner with the current values of four holders and the nested provider. The nested
 * value goes in fourth place, so field order must match the combiner's parameters.
 */
public final class FiveArgSupplier
    implements Function0 {

    public final StateCombiner combiner;
    public final IncentiveHolder firstProvider;
    public final IncentiveHolder secondProvider;
    public final IncentiveHolder thirdProvider;
    public final SectionState nestedProvider;
    public final IncentiveHolder fifthProvider;

    public FiveArgSupplier(
        StateCombiner combiner,
        IncentiveHolder firstProvider,
        IncentiveHolder secondProvider,
        IncentiveHolder thirdProvider,
        SectionState nestedProvider,
        IncentiveHolder fifthProvider
    ) {
        this.combiner = combiner;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.nestedProvider = nestedProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object invoke() {
        // Values are read fresh on each invoke and never cached.
        return this.combiner.invoke(
            this.firstProvider.getValue(),
            this.secondProvider.getValue(),
            this.thirdProvider.getValue(),
            this.nestedProvider.b.invoke(),
            this.fifthProvider.getValue()
        );
    }
}

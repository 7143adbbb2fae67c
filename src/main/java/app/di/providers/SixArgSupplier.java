/*
 * On each invoke, reads six flows at call time and passes their values to the six-argument
 * combiner, returning its result without caching. Unlike the other suppliers, the constructor
 * takes nestedProvider before combiner. The nested flow's value becomes the combiner's first
 * argument, ahead of firstProvider.
 */
package app.di.providers;

import com.stripe.android.uicore.utils.FlowToStateFlow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function6;

import kotlinx.coroutines.flow.StateFlow;

public final class SixArgSupplier implements Function0 {
    public final Function6 combiner;
    public final FlowToStateFlow nestedProvider;
    public final StateFlow firstProvider;
    public final StateFlow secondProvider;
    public final StateFlow thirdProvider;
    public final StateFlow fourthProvider;
    /**
     * Stored as Object although the constructor only accepts a StateFlow. invoke casts it
     * back.
     */
    public final Object fifthProvider;
    public SixArgSupplier(FlowToStateFlow nestedProvider, Function6 combiner, StateFlow firstProvider, StateFlow secondProvider, StateFlow thirdProvider, StateFlow fourthProvider, StateFlow fifthProvider) {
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
        // The order sent is nested, first, second, third, fourth, fifth. The cast on fifthProvider
        // cannot fail, because only the constructor's StateFlow is ever stored in that final
        // field.
        return this.combiner.invoke(
            this.nestedProvider.getValue(),
            this.firstProvider.getValue(),
            this.secondProvider.getValue(),
            this.thirdProvider.getValue(),
            this.fourthProvider.getValue(),
            ((StateFlow)this.fifthProvider).getValue()
        );
    }
}

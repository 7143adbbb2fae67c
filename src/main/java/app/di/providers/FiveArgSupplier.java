/*
 * Each invoke reads the current value of all five flows and passes them, in field order, to the
 * five-argument combiner, returning its result as is. Nothing is cached, so two calls can return
 * different results if a flow changed between them.
 */
package app.di.providers;

import com.stripe.android.uicore.utils.FlowToStateFlow;

import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.jvm.functions.Function0;

public final class FiveArgSupplier
    implements Function0 {

    public final Function5 combiner;
    public final StateFlow firstProvider;
    public final StateFlow secondProvider;
    public final StateFlow thirdProvider;
    /**
     * Read like the others and passed as the fourth argument, even though its type is
     * FlowToStateFlow.
     */
    public final FlowToStateFlow nestedProvider;
    public final StateFlow fifthProvider;

    public FiveArgSupplier(
        Function5 combiner,
        StateFlow firstProvider,
        StateFlow secondProvider,
        StateFlow thirdProvider,
        FlowToStateFlow nestedProvider,
        StateFlow fifthProvider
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
        return this.combiner.invoke(
            this.firstProvider.getValue(),
            this.secondProvider.getValue(),
            this.thirdProvider.getValue(),
            this.nestedProvider.getValue(),
            this.fifthProvider.getValue()
        );
    }
}

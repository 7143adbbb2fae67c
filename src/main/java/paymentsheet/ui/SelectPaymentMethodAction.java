/*
 * Reads the interactor state from the holder on each invoke, not at construction, so the same
 * instance can send Select on one call and Remove on the next. Either way the saved payment method
 * given at construction is wrapped in a new action and passed to the interactor's handle method.
 */
package paymentsheet.ui;

import app.ids.SavedPaymentMethodUi;

/**
 * Sends a Remove action for the saved payment method when the current state is removable,
 * otherwise a Select action.
 */
public final class SelectPaymentMethodAction implements Tf.a_2 {
    public final P0.k0_2 stateHolder;
    public final SavedPaymentMethodInteractor viewModel;
    public final SavedPaymentMethodUi eventHandler;

    public SelectPaymentMethodAction(P0.k0_2 stateHolder,
                                     SavedPaymentMethodInteractor viewModel,
                                     SavedPaymentMethodUi eventHandler) {
        this.stateHolder = stateHolder;
        this.viewModel = viewModel;
        this.eventHandler = eventHandler;
    }

    @Override
    public final Object invoke() {
        // The holder's value must be an InteractorState, otherwise a ClassCastException is thrown.
        boolean removable = ((SavedPaymentMethodInteractor.InteractorState) this.stateHolder.getValue()).removable;
        SavedPaymentMethodInteractor viewModel = this.viewModel;
        SavedPaymentMethodUi eventHandler = this.eventHandler;

        if (!removable) {
            viewModel.handle(new SavedPaymentMethodInteractor.Action.Select(eventHandler));
            return Ff.G_2.a;
        }
        viewModel.handle(new SavedPaymentMethodInteractor.Action.Remove(eventHandler));
        return Ff.G_2.a;
    }
}

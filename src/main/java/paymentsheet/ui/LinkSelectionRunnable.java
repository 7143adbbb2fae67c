/*
 * Holds one view model and a kind; invoke picks one of two actions on that view model and returns
 * Ff.G_2.a.
 */
package paymentsheet.ui;

import com.stripe.android.paymentsheet.model.PaymentSelection;

/** Kind 0 selects Link; any other kind dispatches the Link event to the view model. */
public final class LinkSelectionRunnable implements Tf.a_2 {
    public final int kind;
    public final SavedPaymentMethodViewModel sheet;

    /**
     * The view model comes first and the kind second, the reverse of the other runnables' order.
     */
    public LinkSelectionRunnable(SavedPaymentMethodViewModel view, int kind) {
        this.kind = kind;
        this.sheet = view;
    }

    @Override public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.sheet.onLinkSelected.invoke(new PaymentSelection.Link(false));
                return Ff.G_2.a;
            default:
                // The same LinkEvent singleton is dispatched on every call.
                SheetEvent.LinkEvent linkEvent = SheetEvent.LinkEvent.INSTANCE;
                this.sheet.dispatch(linkEvent);
                return Ff.G_2.a;
        }
    }
}

package paymentsheet.ui;

import customer.CustomerSheetEvent;

/**
 * Kind 0 dispatches a selection event to the view model; any other kind calls p(false)
 * on the focus component and then invokes the captured callback.
 */
public final class ActionRunnable implements Tf.a_2 {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ActionRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Kind 0 needs a SavedPaymentMethodViewModel owner and a CustomerSheetEvent payload. Any
        // other kind needs a g1.k owner and a Tf.a_2 payload.
        switch (this.kind) {
            case 0:
                SheetEvent.SelectionEvent rowEvent = new SheetEvent.SelectionEvent(
                        ((CustomerSheetEvent) this.payload).paymentMethod);
                ((SavedPaymentMethodViewModel) this.owner).dispatch(rowEvent);
                return Ff.G_2.a;
            // p(false) runs before the callback is invoked.
            default:
                ((g1.k) this.owner).p(false);
                ((Tf.a_2) this.payload).invoke();
                return Ff.G_2.a;
        }
    }
}

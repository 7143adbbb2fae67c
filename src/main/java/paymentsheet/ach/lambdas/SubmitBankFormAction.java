/*
 * Runs a fixed sequence against an h_2 when invoked: an optional call to its q, then the b_2$e$a
 * callback, then a call to its p.
 */
package paymentsheet.ach.lambdas;

import app.misc.DisplayableMessage;

import lang.Unit;

import functions.Function0;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.b_2$e$a;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.h_2;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

public final class SubmitBankFormAction implements Function0 {
    public final boolean showMandate;
    public final h_2 viewModel;
    public final b_2$e$a onSubmit;

    public SubmitBankFormAction(boolean showMandate, h_2 viewModel, b_2$e$a onSubmit) {
        this.showMandate = showMandate;
        this.viewModel = viewModel;
        this.onSubmit = onSubmit;
    }

    @Override
    public Object invoke() {
        boolean showMandate = this.showMandate;
        h_2 viewModel = this.viewModel;
        // With showMandate false, q is skipped and the sequence starts at onSubmit.
        if (showMandate) {
            viewModel.q.invoke(PrimaryButton.a_2.c_2.a);
        }
        // onSubmit runs before p, so if onSubmit throws, p is never called.
        this.onSubmit.invoke();
        // A new DisplayableMessage is built on every invoke and passed to p.
        DisplayableMessage error = new DisplayableMessage(3);
        viewModel.p.invoke(error);
        return Unit.INSTANCE;
    }
}

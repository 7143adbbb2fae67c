/*
 * Builds a fresh PrimaryButton.b_2 from stored values on every invoke, with a new
 * SubmitBankFormAction as its action. The mapper shares its h_2 and its b_2$e$a callback with that
 * action, so the resulting button's action reaches the same h_2 the mapper reads from.
 */
package paymentsheet.ach.lambdas;

import functions.Function0;

import com.stripe.android.core.strings.IdentifierResolvableString;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.b_2$e$a;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.h_2;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

import kotlin.jvm.functions.Function1;

public final class PrimaryButtonStateMapper implements Function1 {
    public final IdentifierResolvableString label;
    public final boolean showProgress;
    public final h_2 viewModel;
    public final boolean mandateVisible;
    public final b_2$e$a onSubmit;

    public PrimaryButtonStateMapper(IdentifierResolvableString label, boolean showProgress, h_2 viewModel, boolean mandateVisible, b_2$e$a onSubmit) {
        this.label = label;
        this.showProgress = showProgress;
        this.viewModel = viewModel;
        this.mandateVisible = mandateVisible;
        this.onSubmit = onSubmit;
    }

    @Override
    public Object invoke(Object obj) {
        // The previous state is ignored; a fresh state is built each time
        PrimaryButton.b_2 buttonState = (PrimaryButton.b_2) obj;
        b_2$e$a onSubmit = this.onSubmit;
        boolean mandateVisible = this.mandateVisible;
        h_2 viewModel = this.viewModel;
        // A new action object is created per invoke, each capturing mandateVisible, the h_2 and
        // onSubmit.
        Function0 action = new SubmitBankFormAction(mandateVisible, viewModel, onSubmit);
        // viewModel.f is read at invoke time, not at construction, so each built state carries the
        // h_2's current value as its fourth argument.
        boolean isProcessing = viewModel.f;
        IdentifierResolvableString label = this.label;
        // label and showProgress are fixed at construction and take the first and third slots.
        return new PrimaryButton.b_2(label, action, this.showProgress, isProcessing);
    }
}

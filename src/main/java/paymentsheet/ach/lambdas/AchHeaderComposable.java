/*
 * Stores a ResourceProvider, an h_2, a Function0 callback, a d_2 value and a flag, and forwards
 * them unchanged to i_2.i whenever invoke runs with a Composer. The callback is only passed along,
 * not called here, so it runs only if i_2.i invokes it.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import resources.ResourceProvider;

import functions.Function0;
import functions.Function2;

import lang.Unit;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.h_2;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2;

public final class AchHeaderComposable implements Function2 {
    public final ResourceProvider icon;
    public final h_2 viewModel;
    public final Function0 onSubmit;
    public final androidx.compose.ui.d_2 modifier;
    public final boolean enabled;
    public final int changedFlags;

    public AchHeaderComposable(ResourceProvider icon, h_2 viewModel, Function0 onSubmit,
                               androidx.compose.ui.d_2 modifier, boolean enabled, int changedFlags) {
        this.icon = icon;
        this.viewModel = viewModel;
        this.onSubmit = onSubmit;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException for a non-Composer first argument. The second argument is only
        // checked to be a non-null Integer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is set before conversion, e.g. 2 | 1 = 3.
        int arg = ComposeUpdateScope.updateChangedFlags(this.changedFlags | 1);
        androidx.compose.ui.d_2 modifier = this.modifier;
        boolean enabled = this.enabled;
        i_2.i(this.icon, this.viewModel, this.onSubmit, modifier, enabled,
                composer, arg);
        return Unit.INSTANCE;
    }
}

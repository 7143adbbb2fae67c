/*
 * Adapts two composable render calls to a two-argument function that a Composer invokes, with the
 * variant fixed by which constructor was used. Variant 0 renders through
 * TripSupportViewModel.render with form state, item type and form data. Variant 1 renders through
 * PaymentFormContent.render with a name, an email and a modifier. Both return Unit.INSTANCE.
 */
package app.stripe.res;

import recomposition.ComposeUpdateScope;
import stdlib.Unit;
import composition.Composer;
import functions.Function2;
import composables.ComposableLambda;
import app.paymentsheet.lambdas.PaymentFormContent;

public final class PreviewContentRenderer implements Function2 {
    /**
     * changedFlags is kept as the flags field and passed as the last render argument.
     */
    public PreviewContentRenderer(FormState state, ListItemType item, FormData data, ComposableLambda content, int flags, int changedFlags) {
        this.variant = 0;
        this.state = state;
        this.second = item;
        this.third = data;
        environment = content;
        this.flags = changedFlags;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = ComposeUpdateScope.updateChangedFlags(3073);
                ComposableLambda content = environment;
                int defaultFlags = flags;
                TripSupportViewModel.render((FormState) state, (ListItemType) second, (FormData) third, content, composer, updatedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Variant 1 sets the lowest bit on the stored flags before updating them, so 4
                // becomes 5.
                int updatedFlags = ComposeUpdateScope.updateChangedFlags(flags | 1);
                ComposableLambda content = environment;
                // The Object fields are reused by variant: state holds the name, second the email
                // and third the modifier.
                String email = (String) second;
                androidx.compose.ui.d_2 contentModifier = (androidx.compose.ui.d_2) third;
                PaymentFormContent.render(content, (String) state, email, contentModifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
    public PreviewContentRenderer(ComposableLambda content, String name, String email, androidx.compose.ui.d_2 contentModifier, int changedFlags) {
        this.variant = 1;
        environment = content;
        this.state = name;
        this.second = email;
        this.third = contentModifier;
        this.flags = changedFlags;
    }
    public final Object state;
    public final Object second;
    public final Object third;
    public final ComposableLambda environment;
    public final int flags;
    public final int variant;
}

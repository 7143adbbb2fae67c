/*
 * Replays either the title content or the button content, chosen by which constructor built it,
 * with the Composer from the first invoke argument. The value field is shared: the first
 * constructor stores a ResolvableString for the title and the second a Modifier for the button,
 * and invoke casts it back according to the mode. Both constructors set the mode to 0 or 1 and it
 * is final, so the default label is reached only with mode 1.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.stripe.android.core.strings.ResolvableString;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import buttons.ButtonContent;

// Mode 0 renders the title content, mode 1 the button content.
public final class ResolvableStringLambda implements Function2 {
    public final Object value;
    public final Function0 callbacks;
    public final int flags;
    public final int mode;

    // mode 0
    public ResolvableStringLambda(ResolvableString value, Function0 callbacks, int flags) {
        this.mode = 0;
        this.value = value;
        this.callbacks = callbacks;
        this.flags = flags;
    }

    // mode 1
    public ResolvableStringLambda(Function0 callbacks, Modifier value, int flags) {
        this.mode = 1;
        this.callbacks = callbacks;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int changed;
        switch (this.mode) {
            // titleContent(value, callbacks, composer, changed)
            case 0: {
                // Bit 0 is set before normalizing in both branches, e.g. flags 0 become 1.
                changed = ComposeUpdateScope.updateChangedFlags(1 | this.flags);
                ResolvableString title = (ResolvableString) this.value;
                Function0 onBack = this.callbacks;
                PaymentSheetContent.titleContent(title, onBack, composer, changed);
                return Unit.INSTANCE;
            }
            // ButtonContent.render(callbacks, value, composer, changed)
            case 1:
            default: {
                Composer comp2 = (Composer) first;
                changed = ComposeUpdateScope.updateChangedFlags(1 | this.flags);
                Function0 onConfirm = this.callbacks;
                Modifier fillMaxWidth = (Modifier) this.value;
                ButtonContent.render(onConfirm, fillMaxWidth, comp2, changed);
                return Unit.INSTANCE;
            }
        }
    }
}

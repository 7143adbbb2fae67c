/*
 * Replays one of two composable calls from two stored values and a mode fixed at construction,
 * with the Composer taken from the first invoke argument. Both Object fields serve both branches
 * under different casts: in mode 0 they must be a Modifier and a PaymentDetails, in any other mode
 * a ShapeSpec and a ScreenState. A wrong pairing surfaces only when invoke runs, as a
 * ClassCastException.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.stripe.android.model.ConsumerPaymentDetails;

import com.stripe.android.paymentsheet.ui.PaymentSheetScreen;

import screen.ScreenState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import layout.ShapeSpec;

// Mode 0 renders the payment details content, any other mode the screen content.
public final class CardFieldLambda implements Function2 {
    public final Object modifier;
    public final Object paymentDetails;
    public final int flags;
    public final int mode;

    /**
     * The constructor takes (modifier, flags, mode, payload), not the field order, so callers must
     * pass the mode third.
     */
    public CardFieldLambda(Object modifier, int flags, int mode, Object paymentDetails) {
        this.mode = mode;
        this.flags = flags;
        this.modifier = modifier;
        this.paymentDetails = paymentDetails;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (this.mode) {
            // mode 0: paymentDetails content (modifier, details, composer, key)
            case 0: {
                Composer composer = (Composer) first;
                int changed = ComposeUpdateScope.updateChangedFlags(this.flags | 1);
                Modifier modifier = (Modifier) this.modifier;
                ConsumerPaymentDetails.PaymentDetails details = (ConsumerPaymentDetails.PaymentDetails) this.paymentDetails;
                PaymentFormContent.paymentDetailsContent(modifier, details, composer, changed);
                return Unit.INSTANCE;
            }
            // other modes: screen content (shape, screenState, composer, changed)
            case 1:
            // Mode 1 and every value other than 0 land here, so an unexpected mode renders the
            // screen content rather than failing.
            default: {
                Composer composer = (Composer) first;
                int changed = ComposeUpdateScope.updateChangedFlags(this.flags | 1);
                ShapeSpec shape = (ShapeSpec) this.modifier;
                ScreenState screenState = (ScreenState) this.paymentDetails;
                PaymentSheetScreen.render(shape, screenState, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}

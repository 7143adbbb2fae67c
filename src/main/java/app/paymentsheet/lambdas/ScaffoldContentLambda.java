/*
 * One class serves two call sites, chosen by kind: 0 renders PaymentSheetContent.ScaffoldContent,
 * and any other value calls f_2.d from the bacs package. The three Object slots are untyped and
 * each branch casts them, so the caller must supply types that match the kind or invoke throws
 * ClassCastException.
 */
package app.paymentsheet.lambdas;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.a_2;

import Tf.o_2;

import kotlin.jvm.functions.Function1;

public final class ScaffoldContentLambda implements o_2 {
    // Selects which content this shared lambda renders.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;

    /**
     * The last argument becomes kind, not the fourth; changed comes before it.
     */
    public ScaffoldContentLambda(final Object first, final Object second, final Object third, final int changed, final int n) {
        this.kind = n;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final j_2 composer = (j_2) o;
        final Integer n = (Integer) o2;
        switch (kind) {
            case 0: {
                n.intValue();
                final int n2 = L0_2.v(this.changed | 0x1);
                // Kind 0 expects first as a ScaffoldContentState, second as a Function1 and third
                // as an a_2.
                PaymentSheetContent.ScaffoldContent(
                        (ScaffoldContentState) this.first,
                        (Function1) this.second,
                        (a_2) this.third,
                        composer, n2
                );
                return G_2.a;
            }
            // Any kind other than 0, such as 1 or 5, lands here and treats first and second as
            // Strings and third as a modifier.
            default: {
                n.getClass();
                final int n3 = L0_2.v(this.changed | 0x1);
                final String secondText = (String) this.second;
                final androidx.compose.ui.d_2 modifier = (androidx.compose.ui.d_2) this.third;
                com.stripe.android.paymentsheet.paymentdatacollection.bacs.f_2.d((String) this.first, secondText, modifier, composer, n3);
                return G_2.a;
            }
        }
    }
}

/*
 * Calls PaymentSheetContent.TextFieldContent again with a stored label, description and size, the
 * composer from the first argument, and the stored changed mask with its lowest bit set.
 */
package app.paymentsheet.lambdas;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.o_2;

public final class TextFieldLambda implements o_2 {
    public final String label;
    public final String description;
    public final float size;
    public final int changed;

    public TextFieldLambda(final String label, final String description, final float size, final int changed) {
        this.label = label;
        this.description = description;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The next line requires the second argument to be an Integer but ignores its value.
        final j_2 composer = (j_2) o;
        ((Integer) o2).intValue();
        final int n = L0_2.v(this.changed | 0x1);
        PaymentSheetContent.TextFieldContent(this.label, this.description, this.size, composer, n);
        return G_2.a;
    }
}

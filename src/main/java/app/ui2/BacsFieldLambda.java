package app.ui2;

import A1.L0_2;

import P0.j_2;

import Ff.G_2;

import Tf.o_2;

import ui.elements.callbacks.FormElement;

import ui.elements.callbacks.FormElementUi;

/**
 * The constructor chosen sets kind: the String constructor sets 0 and the FormElement.Field
 * constructor sets 1, so value's type always matches its branch.
 */
public final class BacsFieldLambda implements o_2 {
    // Selects which content this shared lambda renders.
    public final int kind;
    public final Object value;
    public final boolean flag;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;
    public final int defaults;

    /**
     * The order of flag and modifier differs between the two constructors, so check argument
     * positions when calling them.
     */
    public BacsFieldLambda(final FormElement.Field value, final boolean flag, final androidx.compose.ui.d_2 modifier, final int changed, final int defaults) {
        this.kind = 1;
        this.value = value;
        this.flag = flag;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final j_2 composer = (j_2) o;
        ((Integer) o2).getClass();
        switch (kind) {
            case 0: {
                final int n = L0_2.v(this.changed | 0x1);
                final boolean flag = this.flag;
                final int defaults = this.defaults;
                // The defaults mask is passed unchanged as the final argument, after the adjusted
                // flags.
                com.stripe.android.paymentsheet.paymentdatacollection.bacs.f_2.e((String) this.value, this.modifier, flag, composer, n, defaults);
                return G_2.a;
            }
            default: {
                final int n2 = L0_2.v(this.changed | 0x1);
                final androidx.compose.ui.d_2 modifier = this.modifier;
                final int defaults2 = this.defaults;
                FormElementUi.FieldContent((FormElement.Field) this.value, this.flag, modifier, composer, n2, defaults2);
                return G_2.a;
            }
        }
    }

    public BacsFieldLambda(final String value, final androidx.compose.ui.d_2 modifier, final boolean flag, final int changed, final int defaults) {
        this.kind = 0;
        this.value = value;
        this.modifier = modifier;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
}

/*
 * Holds the arguments of ValidatedFieldComposablesKt.validatedField, including the onValueChange
 * callback, so invoke can call it again with the same values and a P0.j_2 composer.
 */
package ui.elements.callbacks;

import kotlin.jvm.functions.Function1;

public final class ValidatedFieldRecomposer implements Tf.o_2 {

    public final androidx.compose.ui.d_2 modifier;

    public final String label;

    public final boolean enabled;

    public final String value;

    public final boolean readOnly;

    public final Function1 onValueChange;

    /**
     * ORed with 1 and passed through A1.L0_2.v before the call, so a stored 0 is sent as 1;
     * changedFlags1 follows the composer unchanged.
     */
    public final int changedFlags;

    public final int changedFlags1;

    public ValidatedFieldRecomposer(androidx.compose.ui.d_2 modifier, String label, boolean enabled, String value, boolean readOnly, Function1 onValueChange, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.value = value;
        this.readOnly = readOnly;
        this.onValueChange = onValueChange;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    /**
     * The Integer second argument is only type-checked, throwing on null or on another type, and
     * Ff.G_2.a is returned.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = A1.L0_2.v(this.changedFlags | 1);
        Function1 onValueChange = this.onValueChange;
        int changedFlags1 = this.changedFlags1;
        ValidatedFieldComposablesKt.validatedField(this.modifier, this.label, this.enabled, this.value, this.readOnly, onValueChange, composer, updatedFlags, changedFlags1);
        return Ff.G_2.a;
    }
}

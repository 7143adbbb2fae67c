/*
 * Holds every argument of TextFieldComposablesKt.addressField so that invoke can call it again
 * with the same values. invoke casts its first argument to P0.j_2 and passes it as the composer.
 * changedFlags goes through A1.L0_2.v with bit 0 set, while changedFlags1 is passed unchanged.
 */
package ui.elements.callbacks;

public final class AddressFieldRecomposer implements Tf.o_2 {

    public final boolean enabled;

    public final TextFieldState state;

    public final androidx.compose.ui.d_2 modifier;

    public final E0.a_2 options;

    public final J1.H_2 value;

    public final float paddingStart;

    public final float paddingEnd;

    public final String title;

    public final FieldCallbacks callbacks;

    public final g1.z_2 textStyle;

    /**
     * Bit 0 is forced on before the call, so a stored 4 is sent to A1.L0_2.v as 5.
     */
    public final int changedFlags;

    public final int changedFlags1;

    public AddressFieldRecomposer(boolean enabled, TextFieldState textFieldState, androidx.compose.ui.d_2 modifier, E0.a_2 options, J1.H_2 value, float paddingStart, float paddingEnd, String title, FieldCallbacks fieldCallbacks, g1.z_2 textStyle, int changedFlags, int changedFlags1) {
        this.enabled = enabled;
        this.state = textFieldState;
        this.modifier = modifier;
        this.options = options;
        this.value = value;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.title = title;
        this.callbacks = fieldCallbacks;
        this.textStyle = textStyle;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    /**
     * The second argument must be an Integer: the cast throws ClassCastException otherwise, and
     * getClass throws NullPointerException on null. Its value is not used, and the result is
     * always Ff.G_2.a.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = A1.L0_2.v(this.changedFlags | 1);
        g1.z_2 textStyle = this.textStyle;
        int changedFlags1 = this.changedFlags1;
        TextFieldComposablesKt.addressField(this.enabled, this.state, this.modifier, this.options, this.value, this.paddingStart, this.paddingEnd, this.title, this.callbacks, textStyle, composer, updatedFlags, changedFlags1);
        return Ff.G_2.a;
    }
}

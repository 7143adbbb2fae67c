/*
 * Holds the arguments of TextFieldComposablesKt.textField, including an int changedFlags passed
 * among the regular arguments, so invoke can repeat the call with the P0.j_2 composer it receives.
 */
package ui.elements.callbacks;

public final class TextFieldRecomposer implements Tf.o_2 {

    public final String label;

    public final boolean enabled;

    public final J1.H_2 value;

    public final TextFieldState state;

    /**
     * Sent fifth, between state and style, as an ordinary argument rather than as the flag word
     * after the composer.
     */
    public final int changedFlags;

    public final g1.k style;

    public final androidx.compose.ui.d_2 modifier;

    public final boolean readOnly;

    public final FieldCallbacks callbacks;

    public final String errorText;

    public TextFieldRecomposer(String label, boolean enabled, J1.H_2 value, TextFieldState textFieldState, int changedFlags, g1.k style, androidx.compose.ui.d_2 modifier, boolean readOnly, FieldCallbacks fieldCallbacks, String errorText, int mask) {
        this.label = label;
        this.enabled = enabled;
        this.value = value;
        this.state = textFieldState;
        this.changedFlags = changedFlags;
        this.style = style;
        this.modifier = modifier;
        this.readOnly = readOnly;
        this.callbacks = fieldCallbacks;
        this.errorText = errorText;
    }

    /**
     * Unlike the other stored values, the flag word after the composer is always A1.L0_2.v(1) and
     * does not depend on any field. The second argument must be a non-null Integer, and Ff.G_2.a
     * is returned.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = A1.L0_2.v(1);
        FieldCallbacks fieldCallbacks = this.callbacks;
        String errorText = this.errorText;
        TextFieldComposablesKt.textField(this.label, this.enabled, this.value, this.state, this.changedFlags, this.style, this.modifier, this.readOnly, fieldCallbacks, errorText, composer, updatedFlags);
        return Ff.G_2.a;
    }
}

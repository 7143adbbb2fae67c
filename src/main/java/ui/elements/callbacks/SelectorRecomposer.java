/*
 * Holds the arguments of com.stripe.android.uicore.elements.c_2.c so invoke can call it again with
 * the same values and the P0.j_2 composer it receives.
 */
package ui.elements.callbacks;

public final class SelectorRecomposer implements Tf.o_2 {

    public final boolean enabled;

    public final com.stripe.android.uicore.elements.b_2 identifier;

    public final androidx.compose.ui.d_2 modifier;

    public final X0.a_2 selection;

    public final boolean hasError;

    public final boolean isLoading;

    public final g1.z_2 style;

    public final X0.a_2 options;

    /**
     * Passed unchanged, just before the composer.
     */
    public final int changedFlags;

    /**
     * This is the flag word that gets bit 0 set and goes through A1.L0_2.v, and it goes right
     * after the composer; a stored 6 is sent as 7.
     */
    public final int changedFlags1;

    /**
     * Passed unchanged as the last argument.
     */
    public final int changedFlags2;

    public SelectorRecomposer(boolean enabled, com.stripe.android.uicore.elements.b_2 identifier, androidx.compose.ui.d_2 modifier, X0.a_2 selection, boolean hasError, boolean isLoading, g1.z_2 style, X0.a_2 options, int changedFlags, int changedFlags1, int changedFlags2) {
        this.enabled = enabled;
        this.identifier = identifier;
        this.modifier = modifier;
        this.selection = selection;
        this.hasError = hasError;
        this.isLoading = isLoading;
        this.style = style;
        this.options = options;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Throws if the second argument is null or not an Integer; otherwise it is ignored and
     * Ff.G_2.a is returned.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = A1.L0_2.v(this.changedFlags1 | 1);
        int changedFlags = this.changedFlags;
        int changedFlags2 = this.changedFlags2;
        com.stripe.android.uicore.elements.c_2.c(this.enabled, this.identifier, this.modifier, this.selection, this.hasError, this.isLoading, this.style, this.options, changedFlags, composer, updatedFlags, changedFlags2);
        return Ff.G_2.a;
    }
}

/*
 * Holds the arguments of ElementComposablesKt.dropdown, including selectedId as a primitive long,
 * so invoke can repeat the call with the same values and the P0.j_2 composer it receives.
 * changedFlags goes through A1.L0_2.v with bit 0 set, and changedFlags1 is passed unchanged.
 */
package ui.elements.callbacks;

public final class DropdownRecomposer implements Tf.o_2 {

    public final androidx.compose.ui.d_2 modifier;

    public final E0.a_2 options;

    public final boolean enabled;

    public final long selectedId;

    public final v0.r_2 colors;

    public final X0.a_2 value;

    public final int changedFlags;

    public final int changedFlags1;

    public DropdownRecomposer(androidx.compose.ui.d_2 modifier, E0.a_2 options, boolean enabled, long selectedId, v0.r_2 colors, X0.a_2 value, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.options = options;
        this.enabled = enabled;
        this.selectedId = selectedId;
        this.colors = colors;
        this.value = value;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    /**
     * The second argument is only checked to be a non-null Integer before the call, and invoke
     * always returns Ff.G_2.a.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = A1.L0_2.v(this.changedFlags | 1);
        X0.a_2 value = this.value;
        int changedFlags1 = this.changedFlags1;
        ElementComposablesKt.dropdown(this.modifier, this.options, this.enabled, this.selectedId, this.colors, value, composer, updatedFlags, changedFlags1);
        return Ff.G_2.a;
    }
}

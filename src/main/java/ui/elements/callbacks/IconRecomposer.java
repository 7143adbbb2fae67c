/*
 * Repeats ElementComposablesKt.icon with the stored icon resource, which may be null, along with
 * the content description, modifier and tint. invoke passes changedFlags with bit 0 set through
 * A1.L0_2.v, and passes changedFlags1 unchanged after the composer.
 */
package ui.elements.callbacks;

public final class IconRecomposer implements Tf.o_2 {

    public final Integer iconRes;

    public final String contentDescription;

    public final androidx.compose.ui.d_2 modifier;

    public final X0.a_2 tint;

    public final int changedFlags;

    public final int changedFlags1;

    public IconRecomposer(Integer iconRes, String contentDescription, androidx.compose.ui.d_2 modifier, X0.a_2 tint, int changedFlags, int changedFlags1) {
        this.iconRes = iconRes;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.tint = tint;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    /**
     * A null or non-Integer second argument throws before the icon call; otherwise the value is
     * ignored and Ff.G_2.a is returned.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        P0.j_2 composer = (P0.j_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = A1.L0_2.v(this.changedFlags | 1);
        X0.a_2 tint = this.tint;
        int changedFlags1 = this.changedFlags1;
        ElementComposablesKt.icon(this.iconRes, this.contentDescription, this.modifier, tint, composer, updatedFlags, changedFlags1);
        return Ff.G_2.a;
    }
}

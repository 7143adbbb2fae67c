/*
 * Keeps an icon spec, an enabled flag, a modifier and two ints, and on each invoke calls
 * IconComposables.IconContent with them and the first argument cast to P0.j_2.
 */
package paymentsheet.ui;

import A1.L0_2;

/**
 * Recomposition callback that re-invokes {@link IconComposables#IconContent}.
 */
public final class IconContentWrapper implements Tf.o_2 {
    public final IconSpec icon;
    public final boolean enabled;
    public final androidx.compose.ui.d_2 modifier;
    public final int flags;
    /**
     * Filled from the constructor's last parameter and passed on unchanged as IconContent's final
     * argument.
     */
    public final int extraFlags;

    public IconContentWrapper(IconSpec icon, boolean enabled,
                                      androidx.compose.ui.d_2 modifier, int flags, int pad0) {
        this.icon = icon;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = pad0;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Only the first int gets bit 1 and L0_2.v: flags 2 and extraFlags 2 go out as L0_2.v(3)
        // and 2.
        int metaFlags = L0_2.v(this.flags | 1);
        androidx.compose.ui.d_2 modifier = this.modifier;
        int extraFlags = this.extraFlags;

        IconComposables.IconContent(icon, enabled, modifier, realForwardedArgs, metaFlags, extraFlags);
        return Ff.G_2.a;
    }
}

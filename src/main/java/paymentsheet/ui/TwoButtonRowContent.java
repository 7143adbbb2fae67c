/*
 * Carries the complete argument set for PaymentMethodButton.TwoButtonRow: four booleans, icon and
 * trailing content, four strings, a click callback, a modifier, a floating-button style and three
 * ints. On each invoke these go out in constructor order, with the first invoke argument cast to
 * P0.j_2 placed between the trailing content and the ints. Each of the three ints is treated
 * differently before the call, so they are not interchangeable.
 */
package paymentsheet.ui;

import A1.L0_2;
import com.stripe.android.paymentsheet.PaymentSheet;

/**
 * Recomposition callback that re-invokes {@link PaymentMethodButton#TwoButtonRow}.
 */
public final class TwoButtonRowContent implements Tf.o_2 {
    public final boolean enabled;
    public final boolean selected;
    public final boolean checked;
    public final boolean visible;
    public final X0.a_2 icon;
    public final String title;
    public final String subtitle;
    public final String description;
    public final Tf.a_2 onClick;
    public final String label;
    public final androidx.compose.ui.d_2 modifier;
    public final PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style;
    public final X0.a_2 trailing;
    public final int flags;
    public final int extraFlags;
    public final int moreFlags;

    public TwoButtonRowContent(boolean enabled, boolean selected, boolean checked,
                                          boolean visible, X0.a_2 icon,
                                          String title, String subtitle, String description,
                                          Tf.a_2 onClick, String label,
                                          androidx.compose.ui.d_2 modifier,
                                          PaymentSheet.Appearance.Embedded.RowStyle.FloatingButton style,
                                          X0.a_2 trailing, int flags, int extraFlags, int moreFlags) {
        this.enabled = enabled;
        this.selected = selected;
        this.checked = checked;
        this.visible = visible;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.style = style;
        this.trailing = trailing;
        this.flags = flags;
        this.extraFlags = extraFlags;
        this.moreFlags = moreFlags;
    }

    @Override
    public final Object invoke(Object forwardedArgs, Object composerChanged) {
        // The second invoke argument is checked only for being an Integer; its value feeds none of
        // the three ints.
        P0.j_2 realForwardedArgs = (P0.j_2) forwardedArgs;
        ((Integer) composerChanged).getClass();
        // Traced with all three stored as 4: flags gives L0_2.v(5), extraFlags gives L0_2.v(4),
        // and moreFlags is passed as a plain 4.
        int flags = L0_2.v(this.flags | 1);
        int changed2 = L0_2.v(extraFlags);
        X0.a_2 icon = this.icon;
        X0.a_2 trailing = this.trailing;
        int moreFlags = this.moreFlags;

        PaymentMethodButton.TwoButtonRow(enabled, selected, checked, visible, icon,
                title, subtitle, description, onClick, label, modifier, style, trailing,
                realForwardedArgs, flags, changed2, moreFlags);
        return Ff.G_2.a;
    }
}

/*
 * Stores every argument of one call to com.stripe.android.paymentsheet.ui.d_2.d and repeats that
 * call each time it is invoked with a composer, so the same button group can be drawn again with
 * the same inputs. The constructor only stores the values, and invoke reads them back unchanged.
 */
package app.ui.lambdas2;

public final class ButtonGroupInvoker implements functions.Function2 {
    public final String title;
    public final boolean enabled;
    public final boolean selected;
    public final androidx.compose.ui.d_2 modifier;
    public final com.stripe.android.paymentsheet.ui.f_2 style;
    public final functions.Function0 onClick;
    public final functions.Function0 onLongClick;
    /**
     * flags has bit 1 ORed in before each repeat, while flags2 goes through untouched as the last
     * argument.
     */
    public final int flags;
    public final int flags2;

    public ButtonGroupInvoker(String title, boolean enabled, boolean selected, androidx.compose.ui.d_2 modifier, com.stripe.android.paymentsheet.ui.f_2 style, functions.Function0 onClick, functions.Function0 onLongClick, int flags, int flags2) {
        this.title = title;
        this.enabled = enabled;
        this.selected = selected;
        this.modifier = modifier;
        this.style = style;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        functions.Function0 onLongClick = this.onLongClick;
        int flags2 = this.flags2;
        // Because only the low bit is set, flags 6 becomes 7 and flags 7 stays 7, so every repeat
        // sends the same value.
        com.stripe.android.paymentsheet.ui.d_2.d(this.title, this.enabled, this.selected, this.modifier, this.style, this.onClick, onLongClick, composer, recompose.ComposeUpdateScope.updateChangedFlags(this.flags | 1), flags2);
        return core.Unit.INSTANCE;
    }
}

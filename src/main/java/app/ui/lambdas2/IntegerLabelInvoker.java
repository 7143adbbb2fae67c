/*
 * Repeats one call to IconLabel.label with a stored resource id, text, colour, modifier and
 * enabled flag, and passes the composer it is given.
 */
package app.ui.lambdas2;

public final class IntegerLabelInvoker implements functions.Function2 {
    public final Integer resId;
    public final String text;
    public final long color;
    public final androidx.compose.ui.d_2 modifier;
    public final boolean enabled;
    public final int flags;
    public final int flags2;

    public IntegerLabelInvoker(Integer resId, String text, long color, androidx.compose.ui.d_2 modifier, boolean enabled, int flags, int flags2) {
        this.resId = resId;
        this.text = text;
        this.color = color;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
        // flags2 goes through unchanged as the last argument, while flags is adjusted before use.
        this.flags2 = flags2;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        Integer resId = this.resId;
        String text = this.text;
        long color = this.color;
        androidx.compose.ui.d_2 modifier = this.modifier;
        boolean enabled = this.enabled;
        int flags2 = this.flags2;
        // Only flags goes through updateChangedFlags after ORing with 1, for example 0 becomes 1,
        // and flags2 keeps its stored value.
        IconLabel.label(resId, text, color, modifier, enabled, composer, recompose.ComposeUpdateScope.updateChangedFlags(this.flags | 1), flags2);
        return core.Unit.INSTANCE;
    }
}

/*
 * Repeats one call to com.stripe.android.paymentsheet.ui.d_2.b with a stored title, style, enabled
 * and selected flags and a click handler.
 */
package app.ui.lambdas2;

public final class SectionInvoker implements functions.Function2 {
    public final String title;
    public final com.stripe.android.paymentsheet.ui.f_2 style;
    public final boolean enabled;
    public final boolean selected;
    public final functions.Function0 onClick;

    public SectionInvoker(String title, com.stripe.android.paymentsheet.ui.f_2 style, boolean enabled, boolean selected, functions.Function0 onClick, int mask) {
        this.title = title;
        this.style = style;
        this.enabled = enabled;
        this.selected = selected;
        // The constructor stores only five values, and invoke uses only these.
        this.onClick = onClick;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        boolean selected = this.selected;
        functions.Function0 onClick = this.onClick;
        // The style comes second here, while the parameter order above follows the constructor.
        // The fixed 1 is used because no flags are stored.
        com.stripe.android.paymentsheet.ui.d_2.b(this.title, this.style, this.enabled, selected, onClick, composer, recompose.ComposeUpdateScope.updateChangedFlags(1));
        return core.Unit.INSTANCE;
    }
}

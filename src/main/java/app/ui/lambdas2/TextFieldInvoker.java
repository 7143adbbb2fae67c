/*
 * Holds the inputs of one ValraLixStatusRealmProxy2.formField call, namely a weight, a count,
 * label and hint text, an image loader, enabled, read-only and error flags, error text, a modifier
 * and an action callback. Each invoke passes them back in that order with the supplied composer,
 * so the field can be drawn again with the same state.
 */
package app.ui.lambdas2;

public final class TextFieldInvoker implements functions.Function2 {
    public final float weight;
    public final int count;
    public final String label;
    /**
     * The field named icon holds the image loader, and it is passed fourth, after the label.
     */
    public final images.ImageLoader icon;
    public final String hint;
    public final boolean isEnabled;
    public final boolean isReadOnly;
    public final boolean isError;
    /**
     * errorText is passed whether or not isError is true; this class does not check one against
     * the other.
     */
    public final String errorText;
    public final androidx.compose.ui.d_2 modifier;
    public final functions.Function0 onAction;

    public TextFieldInvoker(float weight, int count, String label, images.ImageLoader imageLoader, String hint, boolean isEnabled, boolean isReadOnly, boolean isError, String errorText, androidx.compose.ui.d_2 modifier, functions.Function0 onAction, int mask) {
        this.weight = weight;
        this.count = count;
        this.label = label;
        this.icon = imageLoader;
        this.hint = hint;
        this.isEnabled = isEnabled;
        this.isReadOnly = isReadOnly;
        this.isError = isError;
        this.errorText = errorText;
        this.modifier = modifier;
        this.onAction = onAction;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        androidx.compose.ui.d_2 modifier = this.modifier;
        functions.Function0 onAction = this.onAction;
        // The modifier and action are read into locals, but the order stays the same as the
        // fields; the update value is always built from the fixed 4097 instead of captured flags.
        ValraLixStatusRealmProxy2.formField(this.weight, this.count, this.label, this.icon, this.hint, this.isEnabled, this.isReadOnly, this.isError, this.errorText, modifier, onAction, composer, recompose.ComposeUpdateScope.updateChangedFlags(4097));
        return core.Unit.INSTANCE;
    }
}

/*
 * Stores a text and an optional resource id and draws TextIntegerComposable.labeledText again with
 * them on each invoke.
 */
package app.ui.lambdas2;

public final class StringIntegerInvoker implements functions.Function2 {
    public final String text;
    public final Integer resId;

    public StringIntegerInvoker(String text, Integer resId, int mask) {
        this.text = text;
        this.resId = resId;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        runtime.Composer composer = (runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // The fixed 1 is used because no flags are stored.
        TextIntegerComposable.labeledText(this.text, this.resId, composer, recompose.ComposeUpdateScope.updateChangedFlags(1));
        return core.Unit.INSTANCE;
    }
}

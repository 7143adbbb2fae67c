/*
 * Replays TextContent.renderStyle with stored text, a long seed, a text style and three booleans,
 * passing the Composer from the first invoke argument; the second argument is ignored and Unit is
 * returned.
 */
package app.ui.lambdas;

import compose.ComposeUpdateScope;

import text.TextStyle;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TextStyleLambda implements Function2 {
    public final String text;
    public final long seed;
    public final TextStyle style;
    public final boolean enabled;
    public final boolean expanded;
    public final boolean selected;

    /**
     * The trailing int is not stored, and invoke always normalizes the constant 1, so nothing a
     * caller passes there affects the call.
     */
    public TextStyleLambda(String text, long seed, TextStyle style, boolean enabled, boolean expanded, boolean selected, int unused) {
        this.text = text;
        this.seed = seed;
        this.style = style;
        this.enabled = enabled;
        this.expanded = expanded;
        this.selected = selected;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer comp = (Composer) first;
        int changed = ComposeUpdateScope.updateChangedFlags(1);
        TextStyle style = this.style;
        boolean expanded = this.expanded;
        boolean selected = this.selected;

        TextContent.renderStyle(text, seed, style, enabled, expanded, selected, comp, changed);

        return Unit.INSTANCE;
    }
}

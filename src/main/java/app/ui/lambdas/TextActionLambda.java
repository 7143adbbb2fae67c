/*
 * Replays the primary button with the Composer taken from the first invoke argument, normalizing
 * the stored flags through the Compose runtime's updateChangedFlags with bit 0 set; the second
 * argument is ignored and Unit is returned.
 */
package app.ui.lambdas;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.common.ui.PrimaryButtonKt;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

/**
 * Holds all eight arguments of PrimaryButtonKt.PrimaryButton; their order here must match the
 * parameter order of PrimaryButton.
 */
public final class TextActionLambda implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean expanded;
    public final boolean selected;
    public final int flags;
    public final int mask;

    /**
     * The three booleans are positional, so swapping enabled, expanded or selected at a call site
     * compiles but changes the button's state.
     */
    public TextActionLambda(String text, boolean enabled, Function0 onClick, Modifier modifier, boolean expanded, boolean selected, int flags, int mask) {
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.expanded = expanded;
        this.selected = selected;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer comp = (Composer) first;
        // Bit 0 is forced, e.g. flags 0x10 become 0x11, while the mask passed after it is left
        // untouched.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        boolean selected = this.selected;

        PrimaryButtonKt.PrimaryButton(text, enabled, onClick, modifier, expanded, selected, comp, changed, mask);

        return Unit.INSTANCE;
    }
}

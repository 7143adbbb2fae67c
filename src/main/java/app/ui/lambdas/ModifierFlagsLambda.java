package app.ui.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Re-runs ModifierContent.render with the stored modifier; only the Composer changes from one run
 * to the next.
 */
public final class ModifierFlagsLambda implements Function2 {
    public final Modifier modifier;
    public final int flags;
    public final int mask;

    public ModifierFlagsLambda(Modifier modifier, int flags, int mask) {
        this.modifier = modifier;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer comp = (Composer) first;
        // The low bit is set on top of the stored flags and never cleared.
        int changed = ComposeUpdateScope.updateChangedFlags(flags | 1);

        ModifierContent.render(modifier, comp, changed, mask);

        return Unit.INSTANCE;
    }
}

/*
 * Stores a modifier, a long seed, change flags and a mask, and on each invoke passes them with the
 * Composer from the first argument to ModifierContent.renderSeed, returning Unit.
 */
package app.ui.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ModifierLongLambda implements Function2 {
    public final Modifier modifier;
    public final long seed;
    public final int flags;
    public final int mask;

    public ModifierLongLambda(Modifier modifier, long seed, int flags, int mask) {
        this.modifier = modifier;
        this.seed = seed;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer comp = (Composer) first;
        // Bit 0 is set first, so flags 8 become 9; the mask follows unchanged.
        int changed = ComposeUpdateScope.updateChangedFlags(flags | 1);
        long seed = this.seed;

        ModifierContent.renderSeed(modifier, seed, comp, changed, mask);

        return Unit.INSTANCE;
    }
}

/*
 * Stores a modifier, change flags and a mask, and normalizes the flags with the Compose runtime's
 * own updateChangedFlags rather than the ComposeUpdateScope helper used by the other modifier
 * lambdas here.
 */
package app.ui.lambdas;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.common.ui.LoadingIndicatorKt;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Re-runs LoadingIndicatorKt.BottomSheetLoadingIndicator with the stored modifier; only the
 * Composer changes from one run to the next.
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
        // flags | 1 forces bit 0, e.g. 2 becomes 3; the mask is passed through unchanged after it.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);

        LoadingIndicatorKt.BottomSheetLoadingIndicator(modifier, comp, changed, mask);

        return Unit.INSTANCE;
    }
}

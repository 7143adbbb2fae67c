/*
 * Replays ModifierShapeContent.render with two content states, a modifier, a shape, change flags
 * and a mask, taking only the Composer from the first invoke argument and ignoring the second. The
 * fields are final, so each run renders from the same captured values and returns Unit.
 */
package app.ui.lambdas;

import compose.ComposeUpdateScope;

import content.ContentState;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import layout.ShapeSpec;

public final class ModifierShapeLambda implements Function2 {
    public final ContentState state;
    public final ContentState contentState;
    public final Modifier modifier;
    public final ShapeSpec shape;
    public final int flags;
    public final int mask;

    public ModifierShapeLambda(ContentState state, ContentState contentState, Modifier modifier, ShapeSpec shape, int flags, int mask) {
        this.state = state;
        this.contentState = contentState;
        this.modifier = modifier;
        this.shape = shape;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer comp = (Composer) first;
        // flags | 1 keeps bit 0 set, e.g. 0 becomes 1; the mask goes last, after the normalized
        // flags.
        int changed = ComposeUpdateScope.updateChangedFlags(flags | 1);
        ContentState state = this.state;
        ContentState contentState = this.contentState;
        ShapeSpec shape = this.shape;

        ModifierShapeContent.render(state, contentState, modifier, shape, comp, changed, mask);

        return Unit.INSTANCE;
    }
}

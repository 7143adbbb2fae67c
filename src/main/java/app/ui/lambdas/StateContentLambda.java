/*
 * Replays RegionViewModel.render with a state holder, a companion modifier, a click callback and a
 * content state. The Composer comes from the first invoke argument and the normalized change flags
 * are passed last; the second argument is ignored and Unit is returned.
 */
package app.ui.lambdas;

import compose.ComposeUpdateScope;

import content.ContentState;

import state.StateHolder;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class StateContentLambda implements Function2 {
    public final StateHolder stateHolder;
    /**
     * Typed as Modifier.Companion, so only the companion object itself can be stored here, not a
     * chained modifier.
     */
    public final Modifier.Companion modifier;
    public final Function0 onClick;
    public final ContentState contentState;
    public final int flags;

    public StateContentLambda(StateHolder stateHolder, Modifier.Companion modifier, Function0 onClick, ContentState contentState, int flags) {
        this.stateHolder = stateHolder;
        this.modifier = modifier;
        this.onClick = onClick;
        this.contentState = contentState;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer comp = (Composer) first;
        // Bit 0 is forced before normalizing, e.g. flags 6 become 7.
        int changed = ComposeUpdateScope.updateChangedFlags(flags | 1);
        ContentState contentState = this.contentState;

        RegionViewModel.render(stateHolder, modifier, onClick, contentState, comp, changed);

        return Unit.INSTANCE;
    }
}

/*
 * Keeps two Function0 callbacks and a title String and calls i_2.b with them on each invoke.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import functions.Function0;
import functions.Function2;

import lang.Unit;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2;

public final class AchTitleComposable implements Function2 {
    public final Function0 leadingAction;
    public final Function0 trailingAction;
    public final String title;
    public final int changedFlags;

    /**
     * The flag word comes first here. i_2.b likewise takes the flags first and the Composer
     * second, ahead of both callbacks and the title.
     */
    public AchTitleComposable(int changedFlags, Function0 leadingAction, Function0 trailingAction, String title) {
        this.leadingAction = leadingAction;
        this.trailingAction = trailingAction;
        this.title = title;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Unboxing throws NullPointerException on a null second argument; the number itself is
        // unused.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        i_2.b(ComposeUpdateScope.updateChangedFlags(this.changedFlags | 1), composer, this.leadingAction,
                this.trailingAction, this.title);
        return Unit.INSTANCE;
    }
}

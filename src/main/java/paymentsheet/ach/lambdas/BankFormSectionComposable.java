/*
 * Serves two different calls, chosen by the constructor used. The first constructor sets mode 0
 * and replays i_2.d; the second sets mode 1 and replays OptionSelectorKt.OptionSelector.
 * screenState and options are typed as Object and onAction as FunctionType so both shapes fit the
 * same fields. invoke casts these fields back to the concrete types its branch needs. Each
 * constructor fixes mode together with the types it stores, so the casts in the matching branch
 * line up.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import functions.Function0;
import functions.Function2;

import lang.FunctionType;
import lang.Unit;

import app.ui.lambdas2.OptionSelection;
import app.ui.lambdas2.OptionSelectorKt;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BankFormSectionComposable implements Function2 {
    // 0: bank form section, 1: option selector
    public final int mode;
    public final String title;
    public final boolean isEnabled;
     public final Object screenState;
     public final Object options;
     public final FunctionType onAction;
    public final int changedFlags;

    /**
     * In mode 0, screenState holds a String and options a BankFormScreenState.b_2, matching the
     * casts in case 0. Note that changedFlags comes first here.
     */
    public BankFormSectionComposable(int changedFlags, Function0 onAction, BankFormScreenState.b_2 options,
                                     String title, String screenState, boolean isEnabled) {
        this.mode = 0;
        this.title = title;
        this.isEnabled = isEnabled;
        this.screenState = screenState;
        this.options = options;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    /**
     * In mode 1, screenState holds an OptionSelection, options a List and onAction a Function1,
     * matching the casts in the default case.
     */
    public BankFormSectionComposable(String title, OptionSelection screenState, List options, boolean isEnabled,
                                     int changedFlags, Function1 onAction, int i2) {
        this.mode = 1;
        this.title = title;
        this.screenState = screenState;
        this.options = options;
        this.isEnabled = isEnabled;
        this.changedFlags = changedFlags;
        this.onAction = onAction;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                // mode is fixed at construction, so every invoke of one instance takes the same
                // branch.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Case 0 sets bit 0 of the stored flags, e.g. 2 becomes 3, and passes the result
                // last to i_2.d.
                int arg = ComposeUpdateScope.updateChangedFlags(this.changedFlags | 1);
                i_2.d(this.title, this.isEnabled, (String) this.screenState,
                        (BankFormScreenState.b_2) this.options, (Function0) this.onAction, composer, arg);
                return Unit.INSTANCE;
            }

            default: {
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Case 1 converts the constant 1 as the flag word. The stored changedFlags goes to
                // OptionSelector as an ordinary argument, just before onAction.
                int arg = ComposeUpdateScope.updateChangedFlags(1);
                OptionSelection screenState = (OptionSelection) this.screenState;
                List options = (List) this.options;
                int changedFlags = this.changedFlags;
                Function1 onAction = (Function1) this.onAction;
                OptionSelectorKt.OptionSelector(this.title, screenState, options, this.isEnabled, changedFlags, onAction,
                        composer2, arg);
                return Unit.INSTANCE;
            }
        }
    }
}

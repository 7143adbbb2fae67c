/*
 * Renders text with a modifier in one of two ways, picked by the constructor used. The
 * four-argument form sets kind 0 and calls MarkerIconProvider.textModifierContent, passing the
 * stored int as a separate last argument. The three-argument form sets kind 1, ORs the stored int
 * with 1 into the flags, and calls VehicleReservationRealmProxy.companionTextContent.
 */
package ui.elements.callbacks;

import A1.L0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextModifierLambda implements Function2 {
    // Selects which content the lambda renders
    public final int kind;
    public final String text;
    public final d_2 modifier;
    // Default mask for kind 0, changed flags otherwise
    public final int flags;

    /**
     * Taking a d_2.a_2 here lets the kind 1 branch cast the modifier back to that type.
     */
    public TextModifierLambda(String text, d_2.a_2 modifier, int flags) {
        this.kind = 1;
        this.text = text;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).getClass();
        switch (kind) {
            case 0:
                {
                    // Kind 0 uses constant flags; the stored int goes to the callee unchanged as
                    // its last argument.
                    int changedFlags = L0_2.v(1);
                    d_2 modifier = this.modifier;
                    int flags = this.flags;
                    MarkerIconProvider.textModifierContent(this.text, modifier, composer, changedFlags, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // For example, a stored 6 becomes 7 before L0_2.v.
                    int changedFlags = L0_2.v(this.flags | 1);
                    // The cast holds because kind 1 is set only by the constructor that takes a
                    // d_2.a_2.
                    VehicleReservationRealmProxy.companionTextContent(this.text, (d_2.a_2) this.modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The changed argument is not kept; only flags reaches invoke.
     */
    public TextModifierLambda(String text, d_2 modifier, int changed, int flags) {
        this.kind = 0;
        this.text = text;
        this.modifier = modifier;
        this.flags = flags;
    }
}

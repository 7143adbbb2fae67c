/*
 * Names three layout identifiers as static int fields, with no behaviour.
 */
package app.ids;

public final class LayoutRes {
    public static int stripe_fragment_primary_button_container = 2131558686;
    public static int stripe_google_pay_button = 2131558687;
    public static int stripe_primary_button = 2131558695;
}

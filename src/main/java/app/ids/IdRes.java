/*
 * Maps view and element names, such as button, icon and footer entries, to integer identifiers
 * held as public static int fields, with no logic.
 */
package app.ids;

public final class IdRes {
    /**
     * The confirmed and confirming icons take adjacent values.
     */
    public static int confirmed_icon = 2131362161;
    public static int confirming_icon = 2131362162;
    public static int google_pay_button_layout = 2131362358;
    public static int google_pay_payment_button = 2131362359;
    public static int google_pay_primary_button = 2131362360;
    public static int label = 2131362427;
    public static int lock_icon = 2131362463;
    public static int primary_button = 2131362723;
    /**
     * The stripe-prefixed entries are consecutive, 2131362925 through 2131362931, in declaration
     * order.
     */
    public static int stripe_add_payment_method_footer = 2131362925;
    public static int stripe_add_payment_method_form = 2131362926;
    public static int stripe_default_reader_id = 2131362927;
    public static int stripe_payment_methods_add_card = 2131362928;
    public static int stripe_payment_methods_add_fpx = 2131362929;
    public static int stripe_payment_methods_add_netbanking = 2131362930;
    public static int stripe_payment_methods_footer = 2131362931;
}

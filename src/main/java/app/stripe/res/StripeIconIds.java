/*
 * Holds four named int identifiers as static, non-final fields read at run time.
 */
package app.stripe.res;

public final class StripeIconIds {
    public static int stripe_ic_card_visa = 2131231241;
    public static int stripe_ic_chevron_down = 2131231247;
    public static int stripe_ic_search = 2131231352;
    public static int stripe_link_logo_bw = 2131231371;
}

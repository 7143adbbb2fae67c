/*
 * Holds two named int identifiers as static, non-final fields.
 */
package app.stripe.res;

public final class StripeTransitionIds {
    public static int stripe_transition_fade_in = 2130772022;
    public static int stripe_transition_fade_out = 2130772023;
}

/*
 * Lists named integer identifiers for drawable images such as card-brand marks, payment sheet
 * icons and link logos, as public static int fields with no behaviour. Many card, link and sepa
 * entries come in day, night and ref triples with consecutive values.
 */
package app.ids;

/**
 * Being static and non-final, each field is read at run time by name rather than folded into
 * callers as a constant, and the class needs no instance.
 */
public final class DrawableRes {
    /**
     * Values ascend with declaration order but skip ranges, for example 2131231195 here, then
     * 2131231215 for the next field.
     */
    public static int stripe_bacs_direct_debit_mark = 2131231195;
    public static int stripe_google_pay_mark = 2131231215;
    public static int stripe_ic_chevron_right = 2131231248;
    public static int stripe_ic_delete_symbol = 2131231253;
    public static int stripe_ic_edit_symbol = 2131231260;
    public static int stripe_ic_paymentsheet_add_dark = 2131231271;
    public static int stripe_ic_paymentsheet_add_light = 2131231272;
    public static int stripe_ic_paymentsheet_back = 2131231273;
    public static int stripe_ic_paymentsheet_bank = 2131231274;
    /**
     * Card brand triples run consecutively in day, night, ref order: amex takes 2131231275,
     * 2131231276 and 2131231277, and each later brand continues the count by three.
     */
    public static int stripe_ic_paymentsheet_card_amex_day = 2131231275;
    public static int stripe_ic_paymentsheet_card_amex_night = 2131231276;
    public static int stripe_ic_paymentsheet_card_amex_ref = 2131231277;
    public static int stripe_ic_paymentsheet_card_cartes_bancaires_day = 2131231278;
    public static int stripe_ic_paymentsheet_card_cartes_bancaires_night = 2131231279;
    public static int stripe_ic_paymentsheet_card_cartes_bancaires_ref = 2131231280;
    public static int stripe_ic_paymentsheet_card_dinersclub_day = 2131231281;
    public static int stripe_ic_paymentsheet_card_dinersclub_night = 2131231282;
    public static int stripe_ic_paymentsheet_card_dinersclub_ref = 2131231283;
    public static int stripe_ic_paymentsheet_card_discover_day = 2131231284;
    public static int stripe_ic_paymentsheet_card_discover_night = 2131231285;
    public static int stripe_ic_paymentsheet_card_discover_ref = 2131231286;
    public static int stripe_ic_paymentsheet_card_jcb_day = 2131231287;
    public static int stripe_ic_paymentsheet_card_jcb_night = 2131231288;
    public static int stripe_ic_paymentsheet_card_jcb_ref = 2131231289;
    public static int stripe_ic_paymentsheet_card_mastercard_day = 2131231290;
    public static int stripe_ic_paymentsheet_card_mastercard_night = 2131231291;
    public static int stripe_ic_paymentsheet_card_mastercard_ref = 2131231292;
    public static int stripe_ic_paymentsheet_card_unionpay_day = 2131231293;
    public static int stripe_ic_paymentsheet_card_unionpay_night = 2131231294;
    public static int stripe_ic_paymentsheet_card_unionpay_ref = 2131231295;
    /**
     * The unknown triple, 2131231296 to 2131231298, sits between unionpay and visa in this run.
     */
    public static int stripe_ic_paymentsheet_card_unknown_day = 2131231296;
    public static int stripe_ic_paymentsheet_card_unknown_night = 2131231297;
    public static int stripe_ic_paymentsheet_card_unknown_ref = 2131231298;
    public static int stripe_ic_paymentsheet_card_visa_day = 2131231299;
    public static int stripe_ic_paymentsheet_card_visa_night = 2131231300;
    public static int stripe_ic_paymentsheet_card_visa_ref = 2131231301;
    /**
     * The paymentsheet run stays consecutive from the close icon at 2131231302 to the link ref
     * icon at 2131231311.
     */
    public static int stripe_ic_paymentsheet_close = 2131231302;
    public static int stripe_ic_paymentsheet_ctil_chevron = 2131231303;
    public static int stripe_ic_paymentsheet_ctil_chevron_down = 2131231304;
    public static int stripe_ic_paymentsheet_ctil_chevron_up = 2131231305;
    public static int stripe_ic_paymentsheet_googlepay_primary_button_checkmark = 2131231306;
    public static int stripe_ic_paymentsheet_googlepay_primary_button_lock = 2131231307;
    public static int stripe_ic_paymentsheet_link_arrow = 2131231308;
    public static int stripe_ic_paymentsheet_link_day = 2131231309;
    public static int stripe_ic_paymentsheet_link_night = 2131231310;
    public static int stripe_ic_paymentsheet_link_ref = 2131231311;
    /**
     * A jump from 2131231311 to 2131231346 here means the values between have no field in this
     * table.
     */
    public static int stripe_ic_paymentsheet_polling_failure = 2131231346;
    public static int stripe_ic_paymentsheet_sepa_day = 2131231347;
    public static int stripe_ic_paymentsheet_sepa_night = 2131231348;
    public static int stripe_ic_paymentsheet_sepa_ref = 2131231349;
    public static int stripe_ic_remove_symbol = 2131231351;
    public static int stripe_ic_selected_symbol = 2131231353;
    /**
     * Link entries run 2131231362 to 2131231370, then skip 2131231371 before the two knockout
     * logos.
     */
    public static int stripe_link_add_green = 2131231362;
    public static int stripe_link_back = 2131231363;
    public static int stripe_link_bank = 2131231364;
    public static int stripe_link_bank_outlined = 2131231365;
    public static int stripe_link_chevron = 2131231366;
    public static int stripe_link_close = 2131231367;
    public static int stripe_link_complete = 2131231368;
    public static int stripe_link_error = 2131231369;
    public static int stripe_link_logo = 2131231370;
    public static int stripe_link_logo_knockout_black = 2131231372;
    public static int stripe_link_logo_knockout_white = 2131231373;
    /**
     * This drawable shares its name with a field in the color table but holds a different value,
     * 2131231378 against 2131100572, so the two cannot be swapped.
     */
    public static int stripe_paymentsheet_testmode_background = 2131231378;
}

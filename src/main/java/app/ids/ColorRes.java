/*
 * Holds a table of named integer identifiers for color entries, each a public static int field
 * with a fixed starting value and no methods or logic around it. Other code reads these fields by
 * name; nothing here computes or checks the values.
 */
package app.ids;

/**
 * Only static fields exist here, so the class is used by name and never needs an instance; because
 * the fields are not final, Java treats them as ordinary variables, so reads happen at run time
 * instead of being copied into callers as constants.
 */
public final class ColorRes {
    /**
     * Values rise with declaration order, with gaps between some neighbours, for example
     * 2131100520 here and 2131100536 on the next field.
     */
    public static int stripe_accent_color_default = 2131100520;
    public static int stripe_control_normal_color_default = 2131100536;
    public static int stripe_link_window_background = 2131100543;
    /**
     * From this field through the toolbar items entry the values are consecutive, 2131100545 up to
     * 2131100577, one per field in declaration order.
     */
    public static int stripe_paymentsheet_add_payment_method_form_stroke = 2131100545;
    public static int stripe_paymentsheet_add_pm_card_selected_stroke = 2131100546;
    public static int stripe_paymentsheet_add_pm_card_unselected_stroke = 2131100547;
    public static int stripe_paymentsheet_background = 2131100548;
    public static int stripe_paymentsheet_card_stroke = 2131100549;
    public static int stripe_paymentsheet_country_chevron_color = 2131100550;
    public static int stripe_paymentsheet_elements_background_default = 2131100551;
    public static int stripe_paymentsheet_elements_background_disabled = 2131100552;
    public static int stripe_paymentsheet_elements_background_states = 2131100553;
    public static int stripe_paymentsheet_form = 2131100554;
    public static int stripe_paymentsheet_form_border = 2131100555;
    public static int stripe_paymentsheet_form_error = 2131100556;
    public static int stripe_paymentsheet_googlepay_divider_background = 2131100557;
    public static int stripe_paymentsheet_googlepay_divider_line = 2131100558;
    public static int stripe_paymentsheet_googlepay_divider_text = 2131100559;
    public static int stripe_paymentsheet_googlepay_primary_button_background_color = 2131100560;
    public static int stripe_paymentsheet_googlepay_primary_button_tint_color = 2131100561;
    public static int stripe_paymentsheet_header_text = 2131100562;
    public static int stripe_paymentsheet_link_mark = 2131100563;
    public static int stripe_paymentsheet_payment_method_label_text = 2131100564;
    public static int stripe_paymentsheet_payment_method_label_text_disabled = 2131100565;
    public static int stripe_paymentsheet_payment_option_selected_stroke = 2131100566;
    public static int stripe_paymentsheet_payment_option_unselected_stroke = 2131100567;
    public static int stripe_paymentsheet_primary_button_confirming_progress = 2131100568;
    public static int stripe_paymentsheet_primary_button_default_background = 2131100569;
    public static int stripe_paymentsheet_primary_button_success_background = 2131100570;
    public static int stripe_paymentsheet_save_checkbox_color = 2131100571;
    public static int stripe_paymentsheet_testmode_background = 2131100572;
    public static int stripe_paymentsheet_testmode_text = 2131100573;
    public static int stripe_paymentsheet_textinput_color = 2131100574;
    public static int stripe_paymentsheet_textinputlayout_hint = 2131100575;
    public static int stripe_paymentsheet_title_text = 2131100576;
    public static int stripe_paymentsheet_toolbar_items_color = 2131100577;
    /**
     * The sequence jumps from 2131100577 to 2131100580 here, so the two values in between have no
     * field in this table.
     */
    public static int stripe_text_color_secondary = 2131100580;
    public static int stripe_title_text_color = 2131100581;
    public static int stripe_toolbar_color_default = 2131100582;
    public static int stripe_toolbar_color_default_dark = 2131100583;
}

/*
 * Holds named int identifiers for text entries: address field labels, address search and
 * postal-code messages, required and optional field labels, and expiration-date hints,
 * descriptions and error messages. The fields are static but not final, so they are not
 * compile-time constants; any read returns the field's current value and assignments at run time
 * would change it. Values are distinct and ascend in declaration order, so no two names share a
 * value.
 */
package app.stripe.res;

public final class StripeStringIds {
    /**
     * Address labels, including region-specific ones whose names carry a country code.
     */
    public static int stripe_address_label_address = 2132018152;
    public static int stripe_address_label_address_line2 = 2132018155;
    public static int stripe_address_label_ae_emirate = 2132018158;
    public static int stripe_address_label_au_suburb_or_city = 2132018160;
    public static int stripe_address_label_bb_jm_parish = 2132018161;
    public static int stripe_address_label_cedex = 2132018162;
    public static int stripe_address_label_department = 2132018169;
    public static int stripe_address_label_district = 2132018170;
    public static int stripe_address_label_hk_area = 2132018172;
    public static int stripe_address_label_ie_eircode = 2132018173;
    public static int stripe_address_label_ie_townland = 2132018174;
    public static int stripe_address_label_in_pin = 2132018175;
    public static int stripe_address_label_island = 2132018176;
    public static int stripe_address_label_jp_prefecture = 2132018177;
    public static int stripe_address_label_kr_do_si = 2132018178;
    public static int stripe_address_label_neighborhood = 2132018180;
    public static int stripe_address_label_oblast = 2132018181;
    public static int stripe_address_label_post_town = 2132018184;
    public static int stripe_address_label_suburb = 2132018195;
    public static int stripe_address_label_village_township = 2132018196;
    /**
     * Address search description and invalid postal-code messages.
     */
    public static int stripe_address_search_content_description = 2132018208;
    public static int stripe_address_zip_invalid = 2132018210;
    public static int stripe_address_zip_postal_invalid = 2132018211;
    /**
     * Shared form labels and email entries.
     */
    public static int stripe_billing_same_as_shipping = 2132018246;
    public static int stripe_blank_and_required = 2132018247;
    public static int stripe_change = 2132018270;
    public static int stripe_email = 2132018288;
    public static int stripe_email_is_invalid = 2132018289;
    /**
     * Expiration-date descriptions and the hint.
     */
    public static int stripe_expiration_date_content_description = 2132018297;
    public static int stripe_expiration_date_empty_content_description = 2132018298;
    public static int stripe_expiration_date_hint = 2132018299;
    public static int stripe_expiration_date_month_complete_content_description = 2132018300;
    public static int stripe_expiration_date_year_incomplete_content_description = 2132018301;
    /**
     * Required-field and optional labels, then messages for incomplete or invalid input.
     */
    public static int stripe_field_required = 2132018312;
    public static int stripe_form_label_optional = 2132018313;
    public static int stripe_incomplete_expiry_date = 2132018326;
    public static int stripe_incomplete_phone_number = 2132018327;
    public static int stripe_invalid_expiry_month = 2132018335;
    public static int stripe_invalid_expiry_year = 2132018336;
}

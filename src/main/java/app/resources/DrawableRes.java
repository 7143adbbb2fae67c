/*
 * Maps each named drawable to a public static int and has no logic of its own; other code reads
 * the fields directly. Values are distinct and rise with the alphabetical order of the names, but
 * not by one each time, and the gaps carry no meaning here. The fields are not final, so each read
 * sees the field's current value rather than a compiled-in constant, and an assignment anywhere
 * would change it for every reader.
 */
package app.resources;

public final class DrawableRes {
    /**
     * The entries from here to all_tab_indicator_selected share the all_ prefix and fill the
     * unbroken run 2131230862 to 2131230884.
     */
    public static int all_black_ripple = 2131230862;
    public static int all_black_rounded_ripple = 2131230863;
    public static int all_bottom_sheet_handle = 2131230864;
    public static int all_button_ripple = 2131230865;
    public static int all_button_round_transparent = 2131230866;
    public static int all_button_round_transparent_larger = 2131230867;
    public static int all_button_secondary_ripple = 2131230868;
    public static int all_card_ripple = 2131230869;
    public static int all_gray_ripple = 2131230870;
    public static int all_gray_rounded_outlined_thin = 2131230871;
    public static int all_gray_rounded_ripple = 2131230872;
    public static int all_green_outlined_thick_transparent = 2131230873;
    /**
     * A selected and an unselected outline are two fields with the values 2131230874 and
     * 2131230875. Nothing here links them, so the caller chooses between them.
     */
    public static int all_outlined_selected_subscription_plan = 2131230874;
    public static int all_outlined_subscription_plan = 2131230875;
    public static int all_outlined_thick = 2131230876;
    public static int all_outlined_thick_transparent = 2131230877;
    public static int all_outlined_thin = 2131230878;
    public static int all_red_outlined_thick_transparent = 2131230879;
    public static int all_round_ripple = 2131230880;
    public static int all_secondary_outlined_thick = 2131230881;
    public static int all_secondary_ripple = 2131230882;
    /**
     * The tab indicator has a default and a selected variant at adjacent values.
     * scan_tab_indicator_selected further down is a separate field with its own value.
     */
    public static int all_tab_indicator_default = 2131230883;
    public static int all_tab_indicator_selected = 2131230884;
    /**
     * After the all_ run the values skip ahead: 2131230884 is followed by 2131230889, then
     * 2131230890 and 2131230899.
     */
    public static int background_primary_blur = 2131230889;
    public static int bottom_sheet_background_secondary = 2131230890;
    public static int card_mockup = 2131230899;
    public static int dialog_background = 2131230924;
    public static int helmet_return = 2131230929;
    public static int ic_active_flamingo = 2131230930;
    public static int ic_add_pink_32dp = 2131230931;
    public static int ic_alarm_light_outline_black_24dp = 2131230932;
    /**
     * This is one of seven fields whose names end in _32; the others are ic_diners_32,
     * ic_discover_32, ic_jcb_32, ic_mastercard_32, ic_unionpay_32 and ic_visa_32. They are spread
     * alphabetically through the list rather than grouped, so any lookup across them has to name
     * each field.
     */
    public static int ic_amex_32 = 2131230933;
    public static int ic_app_update_64dp = 2131230934;
    public static int ic_app_update_good_64dp = 2131230935;
    public static int ic_attach_money_black_24dp = 2131230938;
    public static int ic_attach_money_pink_24dp = 2131230939;
    public static int ic_avatar = 2131230940;
    public static int ic_bad_parking = 2131230941;
    /**
     * The six battery entries hold the consecutive values 2131230942 to 2131230947. They are in
     * alphabetical order, not charge order: 20, 50, 80, alert, empty, full. Choosing one by charge
     * level means naming the field.
     */
    public static int ic_battery_20_black_24dp = 2131230942;
    public static int ic_battery_50_black_24dp = 2131230943;
    public static int ic_battery_80_black_24dp = 2131230944;
    public static int ic_battery_alert_red_24dp = 2131230945;
    public static int ic_battery_empty_red_24dp = 2131230946;
    public static int ic_battery_full_black_24dp = 2131230947;
    public static int ic_bike = 2131230948;
    public static int ic_bike_scooter_24dp = 2131230949;
    public static int ic_broken_image_black_64dp = 2131230950;
    public static int ic_bug_report_outline_black_24px = 2131230951;
    /**
     * The values skip from 2131230951 to 2131230958 just before this entry, another gap with no
     * field in this class.
     */
    public static int ic_call_green_36dp = 2131230958;
    public static int ic_cancel_black_24dp = 2131230959;
    public static int ic_check_circle_pink_32dp = 2131230960;
    public static int ic_cloud_offline_pink_48dp = 2131230963;
    public static int ic_cloud_online_pink_48dp = 2131230964;
    public static int ic_credit_card_black_24dp = 2131230965;
    public static int ic_current_vehicle_pin_pink_36dp = 2131230966;
    public static int ic_delete_white_24dp = 2131230967;
    public static int ic_diners_32 = 2131230968;
    public static int ic_directions_pink_24dp = 2131230969;
    public static int ic_discover_32 = 2131230970;
    public static int ic_edit_pink_24dp = 2131230971;
    public static int ic_empty_content_pink_48dp = 2131230972;
    /**
     * Five entries that share a logo or wordmark stem hold the consecutive values 2131230973 to
     * 2131230977. Each one is a separate field.
     */
    public static int ic_flamingo_logo_white = 2131230973;
    public static int ic_flamingo_logo_white_launcher = 2131230974;
    public static int ic_flamingo_logo_white_small = 2131230975;
    public static int ic_flamingo_wordmark_white = 2131230976;
    public static int ic_flamingo_wordmark_white_launcher = 2131230977;
    public static int ic_flashlight_black_24dp = 2131230978;
    public static int ic_flashlight_off_black_24dp = 2131230979;
    public static int ic_good_parking = 2131230980;
    public static int ic_group_black_24dp = 2131230981;
    public static int ic_hammer_black_24dp = 2131230982;
    public static int ic_helmet_pink_24dp = 2131230983;
    public static int ic_helmet_selfie_taken = 2131230984;
    public static int ic_helmet_wear = 2131230985;
    public static int ic_help_outline_black_24dp = 2131230986;
    public static int ic_history_black_24dp = 2131230987;
    public static int ic_history_pink_24dp = 2131230988;
    public static int ic_jcb_32 = 2131230989;
    public static int ic_keyboard_black_24dp = 2131230990;
    public static int ic_language_pink_24dp = 2131230991;
    public static int ic_life_buoy_black_24dp = 2131230992;
    public static int ic_locate_pink_24dp = 2131230993;
    public static int ic_location = 2131230994;
    public static int ic_lock_pink_24dp = 2131230995;
    public static int ic_logout_pink_48dp = 2131230996;
    /**
     * The values jump from 2131230996 to 2131231000 here.
     */
    public static int ic_map_black_24dp = 2131231000;
    public static int ic_map_pin_pink_28dp = 2131231001;
    public static int ic_mastercard_32 = 2131231002;
    public static int ic_missing_content_pink_48dp = 2131231003;
    public static int ic_missing_credit_card_pink_48dp = 2131231004;
    public static int ic_missing_location_48dp = 2131231005;
    public static int ic_near_me_pink_24dp = 2131231010;
    public static int ic_network_off_pink_48dp = 2131231011;
    public static int ic_nfc_pink_24dp = 2131231012;
    public static int ic_nfc_pink_72dp = 2131231013;
    public static int ic_no_credit_card_pink_24dp = 2131231014;
    public static int ic_no_hire_48dp = 2131231015;
    public static int ic_no_parking = 2131231016;
    public static int ic_no_result_pink_48dp = 2131231017;
    public static int ic_notification_icon = 2131231018;
    public static int ic_objective_completed_18dp = 2131231019;
    public static int ic_open_in_new_white_24dp = 2131231020;
    public static int ic_parking_area = 2131231021;
    public static int ic_parking_area_mini = 2131231022;
    public static int ic_parking_area_offer = 2131231023;
    public static int ic_parking_area_offer_mini = 2131231024;
    public static int ic_parking_black_24dp = 2131231025;
    public static int ic_photo_camera_pink_32dp = 2131231026;
    public static int ic_photo_camera_white_24dp = 2131231027;
    public static int ic_photo_library_pink_32dp = 2131231028;
    public static int ic_photo_pink_24dp = 2131231029;
    public static int ic_photo_pink_72dp = 2131231030;
    /**
     * The bike and scooter pin entries each come as a base field plus high, low and medium
     * variants. These are in alphabetical order rather than level order and cover 2131231031 to
     * 2131231038.
     */
    public static int ic_pin_bike = 2131231031;
    public static int ic_pin_bike_high = 2131231032;
    public static int ic_pin_bike_low = 2131231033;
    public static int ic_pin_bike_medium = 2131231034;
    public static int ic_pin_scooter = 2131231035;
    public static int ic_pin_scooter_high = 2131231036;
    public static int ic_pin_scooter_low = 2131231037;
    public static int ic_pin_scooter_medium = 2131231038;
    public static int ic_plan_membership_pink_24dp = 2131231039;
    public static int ic_portrait_pink_96dp = 2131231040;
    public static int ic_qr_code_scan_black_24dp = 2131231041;
    public static int ic_queen_st_parking_area = 2131231042;
    public static int ic_racing_helmet_black_24dp = 2131231043;
    public static int ic_receipt_black_24dp = 2131231044;
    /**
     * ic_report_fill and ic_report_outline come in several colour variants and in 24dp and 48dp
     * sizes, each a separate field. Choosing a size means choosing the field, not scaling a single
     * value.
     */
    public static int ic_report_fill_black_24dp = 2131231045;
    public static int ic_report_fill_pink_24dp = 2131231046;
    public static int ic_report_fill_pink_48dp = 2131231047;
    public static int ic_report_outline_black_24dp = 2131231048;
    public static int ic_report_outline_black_48dp = 2131231049;
    public static int ic_reserve_black_24dp = 2131231050;
    public static int ic_reserve_pink_24dp = 2131231051;
    public static int ic_reward_pink_24dp = 2131231052;
    public static int ic_reward_white_24dp = 2131231053;
    public static int ic_rewards_black_24dp = 2131231054;
    public static int ic_ring_black_24dp = 2131231055;
    public static int ic_scooter = 2131231056;
    public static int ic_settings_black_24dp = 2131231058;
    public static int ic_share_pink_24dp = 2131231059;
    public static int ic_signal_cellular_off_pink_24dp = 2131231060;
    public static int ic_subscriptions_black_24dp = 2131231061;
    public static int ic_subscriptions_white_48dp = 2131231062;
    public static int ic_sync_pink_24dp = 2131231063;
    public static int ic_timer_black_24dp = 2131231064;
    public static int ic_timer_pink_24dp = 2131231065;
    public static int ic_trip_end_24dp = 2131231066;
    public static int ic_trip_end_black_24dp = 2131231067;
    public static int ic_trip_start_24dp = 2131231068;
    public static int ic_unionpay_32 = 2131231069;
    public static int ic_unlock_white_24dp = 2131231070;
    public static int ic_visa_32 = 2131231071;
    public static int ic_yellow_warning_36dp = 2131231072;
    /**
     * id_photo_background sorts after every ic_ entry because d follows c, which is why it sits
     * here rather than next to the photo icons.
     */
    public static int id_photo_background = 2131231073;
    public static int launch_screen = 2131231075;
    public static int map_cluster_background = 2131231087;
    public static int map_invisible_marker = 2131231088;
    /**
     * From here the values are sparse again: 2131231088 is followed by 2131231169, and 2131231184
     * by 2131231385.
     */
    public static int outline_star_black_48 = 2131231169;
    public static int outline_star_border_black_48 = 2131231170;
    public static int pink_cursor = 2131231175;
    public static int rating_star = 2131231177;
    public static int scan_tab_indicator_selected = 2131231178;
    public static int shape_round_rectangle_secondary_transparent = 2131231179;
    public static int shape_round_rectangle_white = 2131231180;
    public static int sheet_shadow = 2131231181;
    /**
     * The three status_rounded entries are adjacent values for gray, green and red. No field here
     * ties them to a status, so the caller picks one.
     */
    public static int status_rounded_gray = 2131231182;
    public static int status_rounded_green = 2131231183;
    public static int status_rounded_red = 2131231184;
    public static int trip_cell_background = 2131231385;
    public static int vehicle_dot = 2131231386;
    /**
     * The last two entries are a white and a white-red warning shape at 2131231387 and 2131231388,
     * the highest values in the class.
     */
    public static int warning_round_rectangle_white = 2131231387;
    public static int warning_round_rectangle_white_red = 2131231388;
}

/*
 * Maps layout resource names to int ids, every value sharing the upper half 0x7f0d. The fields are
 * static but not final, so they are not compile-time constants: a switch cannot use them as case
 * labels, and any code can reassign them at run time. Fields appear in name order and their values
 * rise strictly with that order, so no two names share an id.
 */
package app.resources;

public final class LayoutIds {

    /**
     * The four activity_ ids run without a gap from 0x7f0d001c to 0x7f0d001f; the next field jumps
     * to 0x7f0d0023, and no field here holds the three values between.
     */
    public static int activity_error_report = 0x7f0d001c;
    public static int activity_login = 0x7f0d001d;
    public static int activity_map = 0x7f0d001e;
    public static int activity_permissions = 0x7f0d001f;
    public static int beginner_mode_switch = 0x7f0d0023;
    /**
     * The fourteen bottom_sheet_ ids are consecutive, 0x7f0d0024 through 0x7f0d0031.
     */
    public static int bottom_sheet_app_update = 0x7f0d0024;
    public static int bottom_sheet_button_with_progress = 0x7f0d0025;
    public static int bottom_sheet_cycle_lane = 0x7f0d0026;
    public static int bottom_sheet_last_trip = 0x7f0d0027;
    public static int bottom_sheet_notification = 0x7f0d0028;
    public static int bottom_sheet_offline = 0x7f0d0029;
    public static int bottom_sheet_parking_area = 0x7f0d002a;
    public static int bottom_sheet_parking_issues = 0x7f0d002b;
    public static int bottom_sheet_parking_photo_issues = 0x7f0d002c;
    public static int bottom_sheet_subscription_purchase = 0x7f0d002d;
    public static int bottom_sheet_trips = 0x7f0d002e;
    public static int bottom_sheet_unlock_help = 0x7f0d002f;
    public static int bottom_sheet_vehicle = 0x7f0d0030;
    public static int bottom_sheet_zone = 0x7f0d0031;
    /**
     * button_with_progress sits at 0x7f0d0034, leaving 0x7f0d0032 and 0x7f0d0033 to no field in
     * this class.
     */
    public static int button_with_progress = 0x7f0d0034;
    /**
     * The twenty-one cell_ ids are consecutive from 0x7f0d0035 to 0x7f0d0049; after them the
     * values skip to 0x7f0d005c.
     */
    public static int cell_active_subscription = 0x7f0d0035;
    public static int cell_available_plan = 0x7f0d0036;
    public static int cell_instruction_completed = 0x7f0d0037;
    public static int cell_instruction_new = 0x7f0d0038;
    public static int cell_review_trip = 0x7f0d0039;
    public static int cell_rewards_objective = 0x7f0d003a;
    public static int cell_rewards_points = 0x7f0d003b;
    public static int cell_ride_google = 0x7f0d003c;
    public static int cell_ride_mapbox = 0x7f0d003d;
    public static int cell_stripe_source = 0x7f0d003e;
    public static int cell_subscription_benefit = 0x7f0d003f;
    public static int cell_subscription_payment = 0x7f0d0040;
    public static int cell_subscription_plan = 0x7f0d0041;
    public static int cell_subtopic = 0x7f0d0042;
    public static int cell_topic = 0x7f0d0043;
    public static int cell_trip = 0x7f0d0044;
    public static int cell_trip_cost_line = 0x7f0d0045;
    public static int cell_trip_support_option = 0x7f0d0046;
    public static int cell_trip_to_end = 0x7f0d0047;
    public static int cell_voucher = 0x7f0d0048;
    public static int cell_voucher_by_type = 0x7f0d0049;
    /**
     * The fragment_ block is the largest, one field per value from 0x7f0d005c to 0x7f0d009e: the
     * difference 0x42, or 66, plus one gives its 67 fields.
     */
    public static int fragment_active_subscription = 0x7f0d005c;
    public static int fragment_available_plans = 0x7f0d005d;
    public static int fragment_avas = 0x7f0d005e;
    public static int fragment_cancel_subscription = 0x7f0d005f;
    public static int fragment_change_plan = 0x7f0d0060;
    public static int fragment_code_verified = 0x7f0d0061;
    public static int fragment_confirm_end_ride = 0x7f0d0062;
    public static int fragment_contact = 0x7f0d0063;
    public static int fragment_credits = 0x7f0d0064;
    public static int fragment_delete_account_options = 0x7f0d0065;
    public static int fragment_end_multiple_trips = 0x7f0d0066;
    public static int fragment_end_ride = 0x7f0d0067;
    public static int fragment_end_ride_with_picture = 0x7f0d0068;
    public static int fragment_group_trip_receipts = 0x7f0d0069;
    public static int fragment_helmet_lock = 0x7f0d006a;
    public static int fragment_helmet_selfie = 0x7f0d006b;
    public static int fragment_helmet_unlock = 0x7f0d006c;
    public static int fragment_last_ended_trips = 0x7f0d006d;
    public static int fragment_logged_out = 0x7f0d006e;
    public static int fragment_login_result = 0x7f0d006f;
    public static int fragment_low_battery_reminder = 0x7f0d0070;
    public static int fragment_map = 0x7f0d0071;
    public static int fragment_mechanical_lock = 0x7f0d0072;
    public static int fragment_mechanical_unlock = 0x7f0d0073;
    public static int fragment_new_code_verification = 0x7f0d0074;
    public static int fragment_new_phone_number = 0x7f0d0075;
    public static int fragment_new_phone_update = 0x7f0d0076;
    public static int fragment_nfc_vehicle_code = 0x7f0d0077;
    public static int fragment_parking_map = 0x7f0d0078;
    public static int fragment_payment = 0x7f0d0079;
    public static int fragment_phone_call_code_verification = 0x7f0d007a;
    public static int fragment_phone_number = 0x7f0d007b;
    public static int fragment_profile = 0x7f0d007c;
    public static int fragment_promo = 0x7f0d007d;
    public static int fragment_report_reason = 0x7f0d007e;
    public static int fragment_report_vehicle = 0x7f0d007f;
    public static int fragment_restriction_web = 0x7f0d0080;
    public static int fragment_reward_history = 0x7f0d0081;
    public static int fragment_reward_objective = 0x7f0d0082;
    public static int fragment_reward_objective_web = 0x7f0d0083;
    public static int fragment_ride_help = 0x7f0d0084;
    public static int fragment_ride_help_reason = 0x7f0d0085;
    public static int fragment_ride_history = 0x7f0d0086;
    public static int fragment_ride_payment = 0x7f0d0087;
    public static int fragment_ride_review = 0x7f0d0088;
    public static int fragment_ride_started = 0x7f0d0089;
    public static int fragment_safety_rewards = 0x7f0d008a;
    public static int fragment_scan_vehicle = 0x7f0d008b;
    public static int fragment_scan_vehicle_code = 0x7f0d008c;
    public static int fragment_settings = 0x7f0d008d;
    public static int fragment_start_ride = 0x7f0d008e;
    public static int fragment_subscription = 0x7f0d008f;
    public static int fragment_subscription_payments = 0x7f0d0090;
    public static int fragment_successful_payment = 0x7f0d0091;
    public static int fragment_support = 0x7f0d0092;
    public static int fragment_support_content = 0x7f0d0093;
    public static int fragment_thank_you = 0x7f0d0094;
    public static int fragment_training = 0x7f0d0095;
    /**
     * fragment_training2 sorts before fragment_training_menu because the digit 2 comes before the
     * underscore in character order, and the ids follow that order.
     */
    public static int fragment_training2 = 0x7f0d0096;
    public static int fragment_training_menu = 0x7f0d0097;
    public static int fragment_trip_receipt = 0x7f0d0098;
    public static int fragment_trip_support_extra_help = 0x7f0d0099;
    public static int fragment_trip_support_resolution = 0x7f0d009a;
    public static int fragment_type_vehicle_code = 0x7f0d009b;
    public static int fragment_verification_code = 0x7f0d009c;
    public static int fragment_vouchers = 0x7f0d009d;
    public static int fragment_web_content = 0x7f0d009e;
    /**
     * The six inflated_ ids run consecutively from 0x7f0d00a2 to 0x7f0d00a7, after a gap of three
     * values following the fragment_ block.
     */
    public static int inflated_mapbox_view = 0x7f0d00a2;
    public static int inflated_sheet_active_trips = 0x7f0d00a3;
    public static int inflated_sheet_cycle_lane = 0x7f0d00a4;
    public static int inflated_sheet_parking_area = 0x7f0d00a5;
    public static int inflated_sheet_vehicle = 0x7f0d00a6;
    public static int inflated_sheet_zone = 0x7f0d00a7;
    /**
     * From here on the ids are spread out: 0x7f0d00a8, then 0x7f0d00ae, 0x7f0d00c0, 0x7f0d00e1,
     * 0x7f0d00f9 and 0x7f0d00fd, each still larger than the one before.
     */
    public static int items_list = 0x7f0d00a8;
    public static int map_info_window = 0x7f0d00ae;
    public static int menu_progress = 0x7f0d00c0;
    public static int nav_header_map = 0x7f0d00e1;
    public static int progress_bar = 0x7f0d00f9;
    public static int settings_activity = 0x7f0d00fd;
}

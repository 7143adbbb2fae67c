/*
 * Maps style resource names to int ids, all sharing the upper half 0x7f15. As in the other id
 * classes, the fields are static but not final, so they cannot serve as switch case labels and can
 * be reassigned. Values mostly rise with field order, with many gaps between them.
 */
package app.resources;

public final class StyleIds {
    public static int ActionButton = 0x7f150000;
    public static int ActionButtonSecondary = 0x7f150001;
    public static int AlertBody = 0x7f150002;
    public static int AlertBodyTitle = 0x7f150003;
    public static int AlertDialogCustom = 0x7f150006;
    public static int AppTextView = 0x7f150010;
    public static int AppTheme = 0x7f150011;
    public static int AppTheme_DatePickerDialog = 0x7f150012;
    public static int AppTheme_Launcher = 0x7f150013;
    public static int AppTheme_NoActionBar = 0x7f150014;
    public static int AppTheme_NoActionBar_ColorPrimary = 0x7f150015;
    /**
     * The jump from 0x7f150015 to 0x7f15012f is the largest gap among these ids.
     */
    public static int BottomSheetDialog = 0x7f15012f;
    public static int BottomSheetDialogStyle = 0x7f150130;
    public static int BottomSheetOutlinedButton = 0x7f150131;
    public static int Checkbox = 0x7f150135;
    public static int DrawerArrowStyle = 0x7f150137;
    public static int ExtraPromptTextView = 0x7f150138;
    public static int ListLabelTextView = 0x7f15013c;
    public static int ListValueTextView = 0x7f15013d;
    public static int NegativeButton = 0x7f150152;
    public static int OutlinedButton = 0x7f150153;
    public static int OutlinedButtonNoIcon = 0x7f150154;
    public static int OutlinedButtonWide = 0x7f150155;
    public static int PositiveButton = 0x7f150166;
    public static int StripeCardScanDefaultTheme = 0x7f1501fb;
    /**
     * Field order and value order part here: this id, 0x7f1501dc, is smaller than the 0x7f1501fb
     * just above, so the values are not sorted throughout the class.
     */
    public static int Stripe_CardInputWidget_EditText = 0x7f1501dc;
    public static int SubscriptionButton = 0x7f150208;
    public static int SubscriptionButtonThemeOverlay = 0x7f150209;
    public static int Switch = 0x7f15020a;
    public static int TextAppearance_App_Caption = 0x7f15020b;
    public static int TextAppearance_App_LabelLarge = 0x7f15020c;
    public static int TextAppearance_App_Subtitle1 = 0x7f15020d;
    public static int TextAppearance_Fugaz = 0x7f15024e;
    public static int TextAppearance_Fugaz_Cluster = 0x7f15024f;
    public static int TextAppearance_Prompt = 0x7f150285;
    public static int TextAppearance_Prompt_Bold = 0x7f150286;
    public static int TextAppearance_Prompt_Large = 0x7f150287;
}

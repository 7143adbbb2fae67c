/*
 * Declares public static int fields, one per named color, that other code reads as plain integer
 * identifiers. The values are distinct and rise with the alphabetical order of the names, with
 * gaps between some neighbours. The fields are not final, so the compiler does not inline them and
 * each read gets the field's current value.
 */
package app.resources;

public final class ColorIds {
    public static int all_caption_clickable = 2131099675;
    public static int colorDarkRipple = 2131099700;
    public static int colorDarkText = 2131099701;
    public static int colorOfferGreen = 2131099702;
    public static int colorOfferGreenTransparent = 2131099703;
    public static int colorParkingBlue = 2131099704;
    public static int colorParkingBlueTransparent = 2131099705;
    public static int colorPrimary = 2131099706;
    public static int colorPrimaryDark = 2131099707;
    public static int colorPrimaryMoreTransparent = 2131099708;
    public static int colorPrimaryPale = 2131099709;
    public static int colorPrimaryTransparent = 2131099710;
    public static int colorSecondary = 2131099711;
    public static int colorSecondaryTransparent = 2131099712;
    public static int colorSubscriptions = 2131099713;
    public static int darkGrayBackground = 2131099725;
    public static int grayHandle = 2131099773;
    public static int green = 2131099774;
    public static int lightGrayBackground = 2131099777;
    public static int lighterGrayBackground = 2131099778;
    public static int lighterGreen = 2131099779;
    public static int lighterGreenTransparent = 2131099780;
    /**
     * The values jump here from 2131099780 to 2131100448, so neighbouring names do not mean
     * neighbouring values. A new entry needs a value that no other field here uses.
     */
    public static int paymentFailed = 2131100448;
    public static int paymentSuccessful = 2131100449;
    public static int red = 2131100459;
    public static int redTransparent = 2131100460;
    public static int statusBarColor = 2131100467;
    public static int whiteMoreTransparent = 2131100607;
    public static int whiteTransparent = 2131100608;
    public static int zoneLowSpeed = 2131100609;
    public static int zoneLowSpeedNoParking = 2131100610;
    public static int zoneNoHire = 2131100611;
    public static int zoneNoParking = 2131100612;
    public static int zoneNoRiding = 2131100613;
    public static int zonePreferredParking = 2131100614;
    public static int zonePublicTransport = 2131100615;
}

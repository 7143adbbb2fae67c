/*
 * Integer ids for six string resources, written in decimal; they run consecutively from 2131951618
 * to 2131951623 in field order.
 */
package app.resources;

public final class StringIds {
    public static int locking = 2131951618;
    public static int low_speed_zone = 2131951619;
    public static int map_flamingo_style = 2131951620;
    public static int no_riding_zone = 2131951621;
    public static int normal_zone = 2131951622;
    public static int unlocking = 2131951623;
}

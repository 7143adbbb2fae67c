/*
 * Ids for three menu resources, consecutive from 0x7f0f0000 in field order.
 */
package app.resources;

public final class MenuIds {
    public static int menu_map = 0x7f0f0000;
    public static int menu_refresh = 0x7f0f0001;
    public static int menu_subscription = 0x7f0f0002;
}

/*
 * Holds three public static int fields, one per named font, with rising values.
 */
package app.resources;

public final class FontResources {
    public static int fugaz_family = 2131296257;
    public static int fugaz_one = 2131296258;
    public static int poppins_medium = 2131296259;
}

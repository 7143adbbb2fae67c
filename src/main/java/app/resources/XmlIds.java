/*
 * Ids for six XML resources in decimal, ascending with field order; 2132213762 falls in the gap
 * and belongs to no field here.
 */
package app.resources;

public final class XmlIds {
    public static int debug_security_config = 2132213760;
    public static int file_paths = 2132213761;
    public static int language_preferences = 2132213763;
    public static int locales_config = 2132213764;
    public static int map_shortcuts = 2132213765;
    public static int remote_config_defaults = 2132213766;
}

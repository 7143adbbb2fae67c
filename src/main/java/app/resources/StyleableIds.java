/*
 * Pairs attribute arrays with int positions into them: BottomSheetButtonWithProgress_text is 1 and
 * ButtonWithProgress_text is 0, both pointing at the shared value 2130969947.
 */
package app.resources;

public final class StyleableIds {
    public static int[] BottomSheetButtonWithProgress = {2130969201, 2130969947};
    public static int BottomSheetButtonWithProgress_icon = 0;
    public static int BottomSheetButtonWithProgress_text = 1;
    public static int[] ButtonWithProgress = {2130969947};
    public static int ButtonWithProgress_text = 0;
}

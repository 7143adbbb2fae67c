/*
 * Read-only accessors for one detected barcode's bounds, format, corners, rotation and text.
 */
package app.detect;

import android.graphics.Point;
import android.graphics.Rect;

public interface Barcode {
    Rect getBounds();

    int getFormat();

    Point[] getCorners();

    int getRotation();

    String getText();
}

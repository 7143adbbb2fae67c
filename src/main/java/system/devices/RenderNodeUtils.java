/*
 * Sets a RenderNode's rotation about the X axis back to zero degrees.
 */
package system.devices;

import android.graphics.RenderNode;

public final class RenderNodeUtils {
    public static void resetRotationX(RenderNode renderNode) {
        renderNode.setRotationX(0.0f);
    }
}

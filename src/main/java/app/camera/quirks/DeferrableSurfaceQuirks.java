package app.camera.quirks;

import F.f0_2;

import I.K0_2;
import I.Z_2;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;

import java.util.ArrayList;

/**
 * Exposes available workaround utilities.
 */
public final class DeferrableSurfaceQuirks {
    public final boolean textureViewClosedQuirk;
    public final boolean previewOrientationIncorrect;
    public final boolean configureSurfaceSecondaryFail;

    /**
     * textureViewClosedQuirk reads the second quirk list; the other two flags read the first.
     */
    public DeferrableSurfaceQuirks(K0_2 cameraQuirks, K0_2 extrasQuirks) {
        textureViewClosedQuirk = extrasQuirks.a(TextureViewIsClosedQuirk.class);
        previewOrientationIncorrect = cameraQuirks.a(
                PreviewOrientationIncorrectQuirk.class);
        configureSurfaceSecondaryFail = cameraQuirks.a(
                ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    public final void forceCloseDeferrableSurfaces(ArrayList surfaces) {
        // If none of the three quirks applies, the list is left untouched, even when it is null.
        if (textureViewClosedQuirk || previewOrientationIncorrect
                || configureSurfaceSecondaryFail) {
            if (surfaces == null) {
                return;
            }
            // Calls a() on every surface in list order before the single f0_2.a call.
            for (Z_2 surface : ((ArrayList<Z_2>) surfaces)) {
                surface.a();
            }
            f0_2.a("ForceCloseDeferrableSurface");
        }
    }
}

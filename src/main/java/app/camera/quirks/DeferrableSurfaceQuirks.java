/*
 * Records at construction which of three surface-related quirks apply: two are read from
 * cameraQuirks and one from extrasQuirks. forceCloseDeferrableSurfaces acts only if at least one
 * flag is set. In that case it closes each surface in the given list and logs one debug line;
 * otherwise it does nothing. The flags are final, so this decision is fixed for each instance.
 */
package app.camera.quirks;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;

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

    public DeferrableSurfaceQuirks(Quirks cameraQuirks, Quirks extrasQuirks) {
        textureViewClosedQuirk = extrasQuirks.contains(TextureViewIsClosedQuirk.class);
        previewOrientationIncorrect = cameraQuirks.contains(
                PreviewOrientationIncorrectQuirk.class);
        configureSurfaceSecondaryFail = cameraQuirks.contains(
                ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    public final void forceCloseDeferrableSurfaces(ArrayList surfaces) {
        // The null check runs only after a flag is found true, and a null list logs nothing. An
        // empty list still reaches the log line.
        if (textureViewClosedQuirk || previewOrientationIncorrect
                || configureSurfaceSecondaryFail) {
            if (surfaces == null) {
                return;
            }
            // Calls close() on every surface in list order before the single Logger.d call.
            for (DeferrableSurface surface : ((ArrayList<DeferrableSurface>) surfaces)) {
                surface.close();
            }
            Logger.d("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }
}

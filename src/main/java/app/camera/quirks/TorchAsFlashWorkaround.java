package app.camera.quirks;

import androidx.camera.core.impl.Quirks;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;

/**
 * Exposes available workaround utilities.
 */
public final class TorchAsFlashWorkaround {
    public final boolean useTorchAsFlash;

    public TorchAsFlashWorkaround(Quirks quirks) {
        // Set once from quirks.contains for UseTorchAsFlashQuirk and never changed.
        useTorchAsFlash = quirks.contains(UseTorchAsFlashQuirk.class);
    }
}

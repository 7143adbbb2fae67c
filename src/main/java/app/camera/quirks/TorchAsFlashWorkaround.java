package app.camera.quirks;

import I.K0_2;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;

/**
 * Exposes available workaround utilities.
 */
public final class TorchAsFlashWorkaround {
    public final boolean useTorchAsFlash;

    public TorchAsFlashWorkaround(K0_2 quirks) {
        // Set once from quirks.a for UseTorchAsFlashQuirk and never changed.
        useTorchAsFlash = quirks.a(UseTorchAsFlashQuirk.class);
    }
}

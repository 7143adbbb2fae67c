/*
 * Holds a clone of the given Bundle, so keys added or removed later on the original do not show
 * here.
 */
package app.view;

import android.os.Bundle;

import app.logging.AndroidLogger;

public final class BundleWrapper {
    public static final AndroidLogger logger = AndroidLogger.getInstance();
    public final Bundle bundle;

    public BundleWrapper() {
        this(new Bundle());
    }

    public BundleWrapper(Bundle bundle) {
        this.bundle = (Bundle) bundle.clone();
    }
}

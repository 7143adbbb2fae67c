/*
 * Ties a MapDisplayController to the camera-idle listener interface name, handing 5 to the
 * IndexedListenerStub base along with it.
 */
package app.map.polyline;

import app.map.MapDisplayController;
import mapsinternal.IndexedListenerStub;

public final class CameraIdleListenerStub extends IndexedListenerStub {
    public final MapDisplayController listener;

    public CameraIdleListenerStub(MapDisplayController controller) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 5);
        this.listener = controller;
    }
}

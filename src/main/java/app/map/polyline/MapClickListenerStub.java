/*
 * Ties a MapDisplayController to the map-click listener interface name through ListenerStubBase,
 * which takes no index, unlike the indexed stubs.
 */
package app.map.polyline;

import app.map.MapDisplayController;
import mapsinternal.ListenerStubBase;

public final class MapClickListenerStub extends ListenerStubBase {
    public final MapDisplayController listener;

    public MapClickListenerStub(MapDisplayController controller) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
        this.listener = controller;
    }
}

/*
 * Ties a PolygonManager to the polygon-click listener interface name, handing 4 to the
 * IndexedListenerStub base.
 */
package app.map.polyline;

import collections.PolygonManager;
import mapsinternal.IndexedListenerStub;

public final class PolygonClickListenerStub extends IndexedListenerStub {
    public final PolygonManager listener;

    public PolygonClickListenerStub(PolygonManager polygonManager) {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener", 4);
        this.listener = polygonManager;
    }
}

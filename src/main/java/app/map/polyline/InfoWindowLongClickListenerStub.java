/*
 * Ties a MarkerManager to the info-window long-click listener interface name, handing 1 to the
 * IndexedListenerStub base.
 */
package app.map.polyline;

import collections.MarkerManager;
import mapsinternal.IndexedListenerStub;

public final class InfoWindowLongClickListenerStub extends IndexedListenerStub {
    public final MarkerManager listener;

    public InfoWindowLongClickListenerStub(MarkerManager markerManager) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 1);
        this.listener = markerManager;
    }
}

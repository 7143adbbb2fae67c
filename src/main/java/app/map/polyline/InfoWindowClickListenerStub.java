/*
 * Ties a MarkerManager to the info-window click listener interface name, handing 0 to the
 * IndexedListenerStub base.
 */
package app.map.polyline;

import collections.MarkerManager;
import mapsinternal.IndexedListenerStub;

public final class InfoWindowClickListenerStub extends IndexedListenerStub {
    public final MarkerManager listener;

    public InfoWindowClickListenerStub(MarkerManager markerManager) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 0);
        this.listener = markerManager;
    }
}

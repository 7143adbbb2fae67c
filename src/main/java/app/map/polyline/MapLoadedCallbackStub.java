/*
 * Ties a GoogleMapWrapper.MapLoadedCallback to the map-loaded callback interface name, handing 2
 * to the IndexedListenerStub base.
 */
package app.map.polyline;

import mapsinternal.IndexedListenerStub;

public final class MapLoadedCallbackStub extends IndexedListenerStub {
    public final GoogleMapWrapper.MapLoadedCallback callback;

    public MapLoadedCallbackStub(GoogleMapWrapper.MapLoadedCallback callback) {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 2);
        this.callback = callback;
    }
}

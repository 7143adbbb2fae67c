/*
 * Handles marker drag calls that arrive as parcels for codes 1, 2 and 3, which all follow the same
 * steps: read the marker binder, rebuild a MapMarker and look up its MarkerCollection in the
 * MarkerManager. Each handled code then replies with no exception and returns true; any other code
 * returns false without replying.
 */
package app.map.polyline;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import collections.MarkerManager;
import model.MapMarker;

public final class MarkerDragListenerStub extends zzb {
    public final MarkerManager listener;

    public MarkerDragListenerStub(MarkerManager markerManager) {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
        this.listener = markerManager;
    }

    @Override
    public final boolean zza(int what, Parcel data, Parcel reply, int flags) throws RemoteException {
        zzaj markerDelegate;
        // The looked-up collections are not used any further.
        switch(what) {
            case 1:
                markerDelegate = zzai.zzb(data.readStrongBinder());
                zzc.zzd(data);
                // Wrapping the delegate in a MapMarker gives the key for collectionByMarker; a
                // marker with no collection yields null.
                MapMarker draggedMarker = new MapMarker(markerDelegate);
                MarkerManager.MarkerCollection draggedCollection = (MarkerManager.MarkerCollection)listener.collectionByMarker.get(draggedMarker);
                break;
            case 2:
                markerDelegate = zzai.zzb(data.readStrongBinder());
                zzc.zzd(data);
                MapMarker movingMarker = new MapMarker(markerDelegate);
                MarkerManager.MarkerCollection movingCollection = (MarkerManager.MarkerCollection)listener.collectionByMarker.get(movingMarker);
                break;
            case 3:
                markerDelegate = zzai.zzb(data.readStrongBinder());
                zzc.zzd(data);
                MapMarker droppedMarker = new MapMarker(markerDelegate);
                MarkerManager.MarkerCollection droppedCollection = (MarkerManager.MarkerCollection)listener.collectionByMarker.get(droppedMarker);
                break;
            default:
                return false;
        }
        // The reply is written after the switch, so codes 1 to 3 share it, while the default case
        // returns before reaching it.
        reply.writeNoException();
        return true;
    }
}

/*
 * Receives camera-move-started calls as parcels. For call code 1 it reads an int and passes it to
 * dismissSheetsIfAnyOf on the controller's map fragment, then replies with no exception and
 * returns true. Any other code returns false without reading or replying.
 */
package app.map.polyline;

import android.os.Parcel;
import android.os.RemoteException;

import com.miroza.android.map.MapFragment;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import app.map.MapDisplayController;

public final class CameraMoveStartedListenerStub extends zzb {
    public final MapDisplayController listener;

    public CameraMoveStartedListenerStub(MapDisplayController listener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
        this.listener = listener;
    }

    @Override
    public final boolean zza(int opCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (opCode == 1) {
            int what = data.readInt();
            zzc.zzd(data);

            // mapFragmentHost can be null, in which case the int is read and dropped but the call
            // still replies with no exception.
            MapFragment mapFragment = listener.mapFragmentHost;
            if (mapFragment != null) {
                mapFragment.dismissSheetsIfAnyOf(what);
            }

            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}

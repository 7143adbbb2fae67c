/*
 * Accepts only transaction code 1: it reads a ModuleInstallStatusUpdate from the parcel and has
 * the proxy's ListenerHolder deliver it through a StatusUpdateNotifier.
 */
package app.moduleinstall;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

public abstract class StatusListenerStub extends zab {

    public StatusListenerStub(String str) {
        super(str);
    }

    @Override
    public final boolean zaa(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        // The stub casts itself to StatusListenerProxy to reach the holder, so any other subclass
        // would throw ClassCastException here.
        ModuleInstallStatusUpdate moduleInstallStatusUpdate = (ModuleInstallStatusUpdate) zac.zaa(parcel, ModuleInstallStatusUpdate.CREATOR);
        zac.zab(parcel);
        ((StatusListenerProxy) this).listener.notifyListener(new StatusUpdateNotifier(moduleInstallStatusUpdate));
        return true;
    }
}

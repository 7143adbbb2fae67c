/*
 * Binder proxy that hands the given IBinder and interface string to its zaa superclass unchanged.
 */
package app.moduleinstall;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class ModuleInstallBinderProxy extends zaa {

    public ModuleInstallBinderProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}

/*
 * Callable that checks the calling thread through its owner's measurement object, then fetches the
 * bundle for the request's app id from that same object and returns it wrapped in a zzap.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzr;

import java.util.concurrent.Callable;

public final class BundleCallable implements Callable {
    public final zzr request;
    public final ClientWrapper owner;

    public BundleCallable(ClientWrapper owner, zzr request) {
        this.request = request;
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        ClientWrapper owner = this.owner;
        owner.measurement.verifyThread();
        String appId = this.request.a;
        Bundle bundle = owner.measurement.getAppBundle(appId);
        return new zzap(bundle);
    }
}

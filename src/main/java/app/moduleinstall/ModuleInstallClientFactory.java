/*
 * Creates the service client whenever the ModuleInstall API needs one, passing the context,
 * looper, client settings and both connection callbacks to ModuleInstallServiceClient along with
 * the fixed value 308.
 */
package app.moduleinstall;

import android.content.Context;
import android.os.Looper;

public final class ModuleInstallClientFactory extends com.google.android.gms.common.api.a_2.a_3 {

    public ModuleInstallClientFactory() {
    }

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper,
            com.google.android.gms.common.internal.d_2 clientSettings, Object apiOptions,
            com.google.android.gms.common.api.internal.e_2 callbacks,
            com.google.android.gms.common.api.internal.n_2 listener) {
        com.google.android.gms.common.api.a_2.d_2.c_2 options = (com.google.android.gms.common.api.a_2.d_2.c_2) apiOptions;
        // A new client is built on each call; nothing is cached here.
        return new ModuleInstallServiceClient(context, looper, 308, clientSettings, callbacks, listener);
    }
}

/*
 * Client for the module-install service: availability checks and install requests both turn a set
 * of APIs into an ApiFeatureRequest and, unless it comes out empty, send it as a task-based call.
 * Empty requests are answered at once locally. An install without a status listener is one read
 * call; with a listener, registration and install go together and the returned task takes its
 * result from a shared AtomicReference.
 */
package app.moduleinstall;

import android.content.Context;

import app.calls.ListenerCall;
import app.coroutines.ResultHolder;
import app.fragments.FragmentHelper;
import app.map.InfoWindowHelper;
import app.modulestatus.StatusUpdateListener;
import app.requests.FeatureRequestCall;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.internal.base.zap;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class ModuleInstallClient extends com.google.android.gms.common.api.e_2 {
    /**
     * Built once in the static block from a new client key and a ModuleInstallClientFactory, under
     * the name ModuleInstall.API.
     */
    public static final com.google.android.gms.common.api.a_2 API;

    static {
        com.google.android.gms.common.api.a_2.g_2 clientKey = new com.google.android.gms.common.api.a_2.g_2<>();
        ModuleInstallClientFactory clientFactory = new ModuleInstallClientFactory();
        API = new com.google.android.gms.common.api.a_2<>("ModuleInstall.API", clientFactory, clientKey);
    }

    public ModuleInstallClient(Context context, com.google.android.gms.common.api.a_2 api,
            com.google.android.gms.common.api.a_2.d_2 options,
            com.google.android.gms.common.api.e_2.a_2 settings) {
        super(context, api, options, settings);
    }

    public final Task<ModuleAvailabilityResponse> getModuleAvailability(com.google.android.gms.common.api.h_2... apis) {
        int length = apis.length;
        com.google.android.gms.common.internal.m_2.a("Please provide at least one OptionalModuleApi.", length > 0);
        for (int i = 0; i < length; i++) {
            com.google.android.gms.common.internal.m_2.i(apis[i], "Requested API must not be null.");
        }
        // Builds the request with false as the second argument, where requestModuleInstall passes
        // true.
        ApiFeatureRequest request = ApiFeatureRequest.s(Arrays.asList(apis), false);
        // If the request's a collection is empty, no call is made and the task completes at once
        // with ModuleAvailabilityResponse(0, true).
        if (request.a.isEmpty()) {
            return Tasks.forResult(new ModuleAvailabilityResponse(0, true));
        }
        // Set up like the listener-free install call below, except that d is 27301 rather than
        // 27304 and b is false rather than true.
        u_2.a_2 builder = u_2.a();
        builder.c = new Feature[]{zap.zaa};
        builder.d = 27301;
        builder.b = false;
        FeatureRequestCall call = new FeatureRequestCall();
        call.request = request;
        builder.a = call;
        return doRead(builder.a());
    }

    public final Task<ModuleInstallResponse> requestModuleInstall(InfoWindowHelper infoWindowHelper) {
        // The apis field is cast to ArrayList, so a list of another type there throws
        // ClassCastException.
        ApiFeatureRequest request = ApiFeatureRequest.s((ArrayList) infoWindowHelper.apis, true);
        // An empty request resolves at once with ModuleInstallResponse(0, false), registering no
        // listener.
        if (request.a.isEmpty()) {
            return Tasks.forResult(new ModuleInstallResponse(0, false));
        }
        StatusUpdateListener listener = (StatusUpdateListener) infoWindowHelper.listener;
        // With no listener there is nothing to register, so FragmentHelper, given this client and
        // the request, runs as a plain read call.
        if (listener == null) {
            u_2.a_2 builder = u_2.a();
            builder.c = new Feature[]{zap.zaa};
            builder.b = true;
            builder.d = 27304;
            builder.a = new FragmentHelper(this, request);
            return doRead(builder.a());
        }
        // Registered under the StatusUpdateListener simple name, which InstallListenerCallback
        // reuses to build its unregister key.
        com.google.android.gms.common.api.internal.k listenerHolder = registerListener(listener, StatusUpdateListener.class.getSimpleName());
        StatusListenerProxy statusListenerProxy = new StatusListenerProxy(listenerHolder);
        // Starts empty and is shared by InstallRegistrationCall and the ResultHolder that supplies
        // the final task.
        AtomicReference atomicReference = new AtomicReference();
        InstallRegistrationCall registrationCall = new InstallRegistrationCall(this, atomicReference, listener, request, statusListenerProxy);
        ListenerCall unregisterCall = new ListenerCall(0);
        unregisterCall.listener = statusListenerProxy;
        com.google.android.gms.common.api.internal.p_2.a_2 registration = com.google.android.gms.common.api.internal.p_2.a();
        registration.c = listenerHolder;
        registration.d = new Feature[]{zap.zaa};
        registration.e = true;
        registration.a = registrationCall;
        registration.b = unregisterCall;
        registration.f = 27305;
        // onSuccessTask runs ResultHolder only after registration succeeds; if registration fails,
        // the returned task fails with the same exception.
        return doRegisterEventListener(registration.a()).onSuccessTask(new ResultHolder(atomicReference));
    }
}

/*
 * Works out once which of three availability codes applies to the sign-in API on this device, and
 * caches it in a static field shared by all instances.
 */
package app.signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.dynamite.DynamiteModule;

@Deprecated
public final class SignInApiAvailability extends com.google.android.gms.common.api.GoogleApi<GoogleSignInOptions> {
    public static int availabilityStatus = 1;

    public final synchronized int checkAvailability() {
        int status = availabilityStatus;
        // 1 means not yet checked, and after the first call the cached 2, 3 or 4 is returned
        // without querying again.
        if (status == 1) {
            Context applicationContext = getApplicationContext();
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int result = availability.isGooglePlayServicesAvailable(applicationContext, 12451000);
            if (result == 0) {
                availabilityStatus = 4;
                status = 4;
            } else {
                // A Play services result of 0 (success) gives 4. Otherwise the result is 2 when a
                // resolution intent exists or the local fallback module version is 0, and 3 in any
                // other case.
                status = availability.getErrorResolutionIntent(applicationContext, result, null) != null || DynamiteModule.getLocalVersion(applicationContext, "com.google.android.gms.auth.api.fallback") == 0 ? 2 : 3;
                availabilityStatus = status;
            }
        }
        return status;
    }

    public SignInApiAvailability(Context context, com.google.android.gms.common.api.Api<GoogleSignInOptions> api, GoogleSignInOptions options, com.google.android.gms.common.api.GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }
}

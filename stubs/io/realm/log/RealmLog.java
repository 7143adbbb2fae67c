// Stand-in for Realm Java's io.realm.log.RealmLog: Realm's log, written to android.util.Log
// under the tag "REALM_JAVA".
package io.realm.log;

import android.util.Log;

import java.util.Locale;

public final class RealmLog {
    private static final String TAG = "REALM_JAVA";

    private RealmLog() {
    }

    /**
     * No log level or loggers here, unlike Realm's RealmLog.
     */
    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
    }
}

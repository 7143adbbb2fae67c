/*
 * Looks up the UserManager system service from a Context and returns it as Object.
 */
package system.devices;

import android.content.Context;
import android.os.UserManager;

public final class UserManagerAccess {
    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }
}

/*
 * Builds a Context from the application context that carries the caller's device id on API 34 and
 * up and its attribution tag on API 30 and up. The device context is derived first and the
 * attribution context is then built on top of it, so both adjustments survive. The nested holders
 * keep each newer-API call inside its own class.
 */
package camera.compat;

import android.content.Context;
import android.os.Build;

import java.util.Objects;

public final class CompatContexts {

    public static Context getCompatContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 34) {
            int deviceId = DeviceContextApi34.getDeviceId(context);
            // A device context is created only when the ids differ; otherwise the plain
            // application context moves on unchanged.
            if (deviceId != DeviceContextApi34.getDeviceId(applicationContext)) {
                applicationContext = DeviceContextApi34.createDeviceContext(applicationContext, deviceId);
            }
        }
        if (Build.VERSION.SDK_INT >= 30) {
            String attributionTag = AttributionContextApi30.getAttributionTag(context);
            // Objects.equals treats two null tags as equal, so a null tag on both contexts leaves
            // the context as it is.
            if (!Objects.equals(attributionTag, AttributionContextApi30.getAttributionTag(applicationContext))) {
                return AttributionContextApi30.createAttributionContext(applicationContext, attributionTag);
            }
        }
        return applicationContext;
    }

    public static final class AttributionContextApi30 {
        public static Context createAttributionContext(Context context, String attributionTag) {
            return context.createAttributionContext(attributionTag);
        }

        public static String getAttributionTag(Context context) {
            return context.getAttributionTag();
        }
    }

    public static final class DeviceContextApi34 {
        public static Context createDeviceContext(Context context, int deviceId) {
            return context.createDeviceContext(deviceId);
        }

        public static int getDeviceId(Context context) {
            return context.getDeviceId();
        }
    }
}

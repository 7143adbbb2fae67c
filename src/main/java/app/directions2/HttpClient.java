/*
 * Pairs an HTTP transport with a serializer. ClientBuilder creates both and installs a
 * RequestHandler that shares the same serializer. It then adds an interceptor carrying the app's
 * identity. Each step of the identity lookup goes through reflection on Android classes and can
 * fail on its own. A failed step leaves the fingerprint null instead of stopping the build.
 */
package app.directions2;

import app.callback.HttpTransport;
import app.callback.MediaType;
import app.callback.RequestHandler;
import app.client.Serializer;
import app.datastore.ArrayConverter;
import app.identity.AppIdentity;
import app.identity.AppIdentityInterceptor;
import app.listeners.ReflectedInstance;
import app.ride.camera.WorkNameDao;
import paymentsheet.ui.PaymentMethodIncentiveAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public final class HttpClient {

  public final Serializer serializer;
  public final HttpTransport httpTransport;

  static {

    Pattern pattern = MediaType.PATTERN;
    // The parsed media type is not stored anywhere, so this static block only calls MediaType with
    // the JSON type when the class loads.
    MediaType.Companion.parse("application/json; charset=utf-8");
  }

  public HttpClient(HttpTransport transport, Serializer serializer) {

    this.httpTransport = transport;
    this.serializer = serializer;
  }

  public static final class ClientBuilder {

    public final HttpTransport.Builder transportBuilder;
    public final Serializer serializer;

    public ClientBuilder() {

      this.transportBuilder = new HttpTransport.Builder();
      this.serializer = new Serializer();

      RequestHandler handler = new RequestHandler();
      handler.serializer = this.serializer;
      this.transportBuilder.handler = handler;

      // The app is identified by its package name and the SHA-1 of its signing certificate, looked up by reflection
      String fingerprint = null;
      AppIdentity transportInfo;
      PaymentMethodIncentiveAdapter context;
      try {
        // If the Context class cannot be loaded, there is nothing to read, and AppIdentity.NONE is
        // used.
        Class<?> contextClass = Class.forName("android.content.Context");
        context = new PaymentMethodIncentiveAdapter();
        context.incentive = contextClass;
      } catch (ClassNotFoundException e) {
        context = null;
      }

      if (context == null) {
        transportInfo = AppIdentity.NONE;
      } else {
        String packageName = context.getPackageName();
        // incentiveKey caches the package-manager wrapper on the adapter, so the reflective lookup
        // below runs only while that cache is still null.
        WorkNameDao packageManager = (WorkNameDao) context.incentiveKey;

        if (packageManager == null) {
          try {
            Class<?> managerClass = Class.forName("android.content.pm.PackageManager");
            Method getter = ((Class) context.incentive).getMethod("getPackageManager");
            // getPackageManager is invoked on the object returned by getApplication(), not on the
            // adapter itself.
            Object manager = getter.invoke(context.getApplication());

            WorkNameDao holder = new WorkNameDao();
            holder.type = managerClass;
            holder.instance = manager;
            context.incentiveKey = holder;

          } catch (InvocationTargetException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException e) {
            // Failures are only logged. incentiveKey is then left unchanged, the re-read below
            // gives null, and the fingerprint step is skipped.
            e.printStackTrace();
          }

          packageManager = (WorkNameDao) context.incentiveKey;
        }

        if (packageManager != null) {
          String pkgName = context.getPackageName();
          ReflectedInstance packageInfo;

          try {
            Class<?> clazz = Class.forName("android.content.pm.PackageInfo");

            Method method = ((Class) packageManager.type).getMethod("getPackageInfo", String.class, int.class);
            // If any reflective call fails, packageInfo becomes null and the signature step is
            // skipped.
            Object infoHolder = method.invoke(packageManager.instance, pkgName, 64);  // GET_SIGNATURES

            ReflectedInstance info = new ReflectedInstance();
            info.type = clazz;
            info.instance = infoHolder;

            packageInfo = info;
          } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
          }

          if (packageInfo != null) {
            Object signature;
            try {
              Field field = ((Class) packageInfo.type).getField("signatures");
              Object[] value = (Object[]) field.get(packageInfo.instance);
              // Only the first signature is hashed. A null or empty signatures array leaves no
              // fingerprint.
              if (value != null && value.length != 0) {
                signature = value[0];
                if (signature == null) {
                  signature = null;
                }
              } else {
                signature = null;
              }
            } catch (NoSuchFieldException | IllegalAccessException e) {
              e.printStackTrace();
              signature = null;
            }

            if (signature != null) {
              try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                Class<?> cls = Class.forName("android.content.pm.Signature");
                Method method = cls.getMethod("toByteArray");
                // The raw signature bytes are digested, and the digest is hex-encoded through
                // ArrayConverter. Any exception in this block leaves fingerprint null.
                byte[] bytes = (byte[]) method.invoke(signature);
                byte[] data = digest.digest(bytes);

                fingerprint = ArrayConverter.toHex(data);
              } catch (NoSuchAlgorithmException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException |
                       InvocationTargetException ignored) {
              }
            }
          }
        }

        // The package name is still recorded when no fingerprint could be computed, so the
        // identity may carry a null fingerprint.
        transportInfo = new AppIdentity(packageName, fingerprint);
      }

      // The interceptor is added after the handler and receives either this identity or NONE.
      this.transportBuilder.addInterceptor(new AppIdentityInterceptor(transportInfo));
    }
  }

}

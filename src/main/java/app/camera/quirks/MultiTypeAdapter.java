/*
 * One wrapped object serves six interfaces, and each method casts it to the type it expects. An
 * instance is therefore usable only through the methods that match how it was built. The int
 * constructor makes it an ArrayList for add and addAllSpread, and the no-argument constructor
 * stores a quirk that get returns. Other methods copy an InputStream to a file through a pooled
 * 65536-byte buffer, create an EnumMap from a parameterized type, forward a bundle, and settle a
 * TaskCompletionSource when a token request fails.
 */
package app.camera.quirks;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;

import z8.L_2;

public final class MultiTypeAdapter implements E8.a_2, Z7.c_2, jb.k, m6.b_2,
        o4.d_2, OnFailureListener {
    public final Object wrapped;

    public MultiTypeAdapter(Object value) {
        wrapped = value;
    }

    /**
     * Reaches a Context through field a of the wrapped M9.c_2 and then field b of E6.m_2, and
     * builds a new Y7.m_2 on every call.
     */
    @Override
    public Object zza() {
        Context context = (Context) ((E6.m_2) ((M9.c_2) wrapped).a).b;
        return new Y7.m_2(context);
    }

    public MultiTypeAdapter(int initialCapacity) {
        wrapped = new ArrayList(initialCapacity);
    }

    public MultiTypeAdapter() {
        // The wrapped value is whatever B.c_2.a.b returns for
        // ExtraSupportedSurfaceCombinationsQuirk.class, and get() later returns that value.
        wrapped = (ExtraSupportedSurfaceCombinationsQuirk) B.c_2.a.b(
                ExtraSupportedSurfaceCombinationsQuirk.class);
    }

    @Override
    public Object get() {
        return wrapped;
    }

    /**
     * Forwards the bundle with the fixed arguments "clx" and "_ae".
     */
    @Override
    public void e(Bundle bundle) {
        ((p8.a_2) wrapped).d("clx", "_ae", bundle);
    }

    /**
     * Adds a value to the wrapped list.
     */
    public void add(Object value) {
        ArrayList<Object> list = ((ArrayList<Object>) wrapped);
        list.add(value);
    }

    /**
     * Null is ignored. Arrays are appended in order after reserving capacity, and empty arrays are
     * skipped. Collections use addAll; other Iterables and Iterators are copied one element at a
     * time, and an Iterator is used up. A String[] of two items adds two elements, while a plain
     * String throws UnsupportedOperationException.
     */
    public void addAllSpread(Object value) {
        if (value == null) {
            return;
        }

        ArrayList<Object> list = ((ArrayList<Object>) wrapped);
        if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            if (array.length > 0) {
                list.ensureCapacity(list.size() + array.length);
                Collections.addAll(list, array);
            }
        } else if (value instanceof Collection) {
            list.addAll(((Collection) value));
        } else if (value instanceof Iterable) {
            Iterable<Object> iterable = (Iterable) value;
            for (Object o : iterable) {
                list.add(o);
            }
        } else if (value instanceof Iterator) {
            Iterator<Object> iterator = (Iterator) value;
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException(
                    "Don't know how to spread " + value.getClass());
        }
    }

    /**
     * Returns true only after every byte is written and the file stream closes without an
     * IOException. On failure it returns false, and the file may hold partial data. The buffer
     * goes back to the pool in every case; the input stream is never closed here.
     */
    @Override
    public boolean f(Object data, File file, o4.h_2 options) {
        InputStream is = (InputStream) data;
        r4.g_2 byteArrayPool = (r4.g_2) wrapped;
        byte[] buffer = (byte[]) byteArrayPool.d(
                65536, byte[].class);

        OutputStream os = null;
        boolean success = false;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            byteArrayPool.h(buffer);
        }
        return success;
    }

    /**
     * Accepts only a ParameterizedType whose first type argument is a Class. For example,
     * EnumMap<Color, String> gives new EnumMap(Color.class), while a type-variable key or a raw
     * type throws hb.l_2.
     */
    @Override
    public Object c() {
        Type type = (Type) wrapped;
        if (!(type instanceof ParameterizedType)) {
            throw new hb.l_2(
                    "Invalid EnumMap type: " + type.toString());
        }
        Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(keyType instanceof Class)) {
            throw new hb.l_2(
                    "Invalid EnumMap type: " + type.toString());
        }

        return new EnumMap((Class<?>) keyType);
    }

    /**
     * Each failure is logged first. Only a y8.d_2 whose field a ends in UNAUTHORIZED_DOMAIN fails
     * the wrapped task; any other exception completes it with an L_2 of three nulls.
     */
    @Override
    public void onFailure(Exception exception) {
        z8.p_2 instance = z8.p_2.b;
        Log.e("p", "Failed to get reCAPTCHA token with error ["
                + exception.getMessage() + "]"
                + "- calling backend without app verification");
        if (exception instanceof y8.d_2 && ((y8.d_2) exception).a.endsWith(
                "UNAUTHORIZED_DOMAIN")) {
            // The domain is not authorized for reCAPTCHA verification, so the task fails.

            ((com.google.android.gms.tasks.TaskCompletionSource) wrapped).setException(
                    exception);
        } else {
            // Otherwise proceed without app verification.
            ((com.google.android.gms.tasks.TaskCompletionSource) wrapped).setResult(
                    new L_2(null, null, null));
        }
    }
}

package app.camera.quirks;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;
import com.google.android.gms.internal.wallet.zzy;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wallet.PaymentDataRequest;

import app.measurement.h0_2;
import app.measurement.l3_2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import q.a0_2;

import y2.J_2;
import y2.T_2;
import y2.Z_2;

public final class CallbackAdapter implements h0_2, g8.r_2, y2.t_2,
        com.google.android.gms.common.api.internal.q_2,
        zzwo {
    /**
     * Assigned once by a constructor and never changed. Its runtime type decides which interface
     * methods can be used, because each method casts it without checking.
     */
    public final Object wrapped;

    public CallbackAdapter(Object value) {
        wrapped = value;
    }

    /**
     * postCallback and cancelCallback cast the wrapped value to Handler, so they work only on an
     * instance built here or built with a Handler.
     */
    public CallbackAdapter() {
        wrapped = u2.g_2.a(Looper.getMainLooper());
    }

    /**
     * Passes all five arguments unchanged to t on the wrapped l3_2.
     */
    @Override
    public void b(String str, int statusCode, IOException exception, byte[] bytes,
            Map map) {
        ((l3_2) wrapped).t(str, statusCode, exception, bytes, map);
    }

    /**
     * Removes only pending posts of this exact Runnable instance from the Handler's queue.
     */
    public void cancelCallback(Runnable discardableRunnable) {
        ((Handler) wrapped).removeCallbacks(discardableRunnable);
    }

    /**
     * startTimeMs is used as a delay for postDelayed, not as an absolute time, so 500 runs the
     * runnable half a second after the call.
     */
    public void postCallback(Runnable discardableRunnable, long startTimeMs) {
        ((Handler) wrapped).postDelayed(discardableRunnable, startTimeMs);
    }

    /**
     * The cast throws ClassCastException unless this instance was built with a Context.
     */
    @Override
    public Object a() {
        return ((Context) wrapped);
    }

    /**
     * The second argument is dropped; only value is kept.
     */
    public CallbackAdapter(zg.a_2 value, C.m_2 ignored) {
        wrapped = value;
    }

    /**
     * Returns the incoming insets unless the top inset was changed, or unless J_2.c_2.b hands v
     * back different platform insets. In either case it returns a rebuilt Z_2.
     */
    @Override
    public Z_2 a(View v, Z_2 insets) {
        Z_2 result = insets;
        // insetTop keeps the original top inset for the comparison at the end, while newInsetTop
        // may be set to 0 below.
        int insetTop = insets.d();
        j.k delegate = (j.k) wrapped;
        int newInsetTop = insets.d();
        View modeView = delegate.I;
        boolean showStatusGuard;
        // Only a view whose layout params have margins can be moved. In every other case the Q
        // view is hidden further down.
        if (modeView != null && modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams modeParams =
                    (ViewGroup.MarginLayoutParams) delegate.I.getLayoutParams();
            boolean paramsChanged;
            if (delegate.I.isShown()) {
                // q0 and r0 are created together on the first visible pass and reused afterwards,
                // so a non-null q0 means r0 is also non-null.
                if (delegate.q0 == null) {
                    delegate.q0 = new Rect();
                    delegate.r0 = new Rect();
                }
                Rect insetsRect = delegate.q0;
                Rect localInsets = delegate.r0;
                // The rect gets left, top, right and bottom from insets.b(), d(), c() and a(), in
                // that order.
                insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a());
                ViewGroup subDecor = delegate.O;
                // From API 29, subDecor and both rects go to a0_2.a_2.a. Older levels reach the
                // same hidden method by reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean reflectionTried = a0_2.a;
                    a0_2.a_2.a(subDecor, insetsRect, localInsets);
                } else {
                    // Older platforms reach the hidden computeFitSystemWindows through reflection.
                    if (!a0_2.a) {
                        // The flag is set before the lookup, so a failed lookup is not tried
                        // again. a0_2.b then stays null and the invoke below is skipped.
                        a0_2.a = true;
                        try {
                            a0_2.b = View.class.getDeclaredMethod(
                                    "computeFitSystemWindows", Rect.class, Rect.class);
                            if (!a0_2.b.isAccessible()) {
                                a0_2.b.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                        }
                    }
                    Method fitMethod = a0_2.b;
                    if (fitMethod != null) {
                        try {
                            // Any failure during the call is swallowed, and insetsRect keeps the
                            // values it was filled with from the insets.
                            fitMethod.invoke(subDecor, insetsRect, localInsets);
                        } catch (Exception e) {
                        }
                    }
                }
                int top = insetsRect.top;
                int left = insetsRect.left;
                int right = insetsRect.right;
                // The side margins for the Q view come from the root insets of O, and are 0 on
                // both sides when J_2.i returns null.
                Z_2 rootInsets = J_2.i(delegate.O);
                int guardLeft = rootInsets == null ? 0 : rootInsets.b();
                int guardRight = rootInsets == null ? 0 : rootInsets.c();
                // paramsChanged decides whether setLayoutParams is called later, which avoids a
                // relayout when nothing moved. For example, top 63 against topMargin 0 updates all
                // three margins and marks a change.
                if (modeParams.topMargin == top && modeParams.leftMargin == left
                        && modeParams.rightMargin == right) {
                    paramsChanged = false;
                } else {
                    modeParams.topMargin = top;
                    modeParams.leftMargin = left;
                    modeParams.rightMargin = right;
                    paramsChanged = true;
                }
                Context context = delegate.x;
                // A Q view is created only when top is positive and none exists yet. It starts
                // GONE, with a height equal to the new topMargin.
                if (top > 0 && delegate.Q == null) {
                    delegate.Q = new View(context);
                    delegate.Q.setVisibility(View.GONE);
                    FrameLayout.LayoutParams guardParams =
                            new FrameLayout.LayoutParams(-1, modeParams.topMargin, 51);
                    guardParams.leftMargin = guardLeft;
                    guardParams.rightMargin = guardRight;
                    delegate.O.addView(delegate.Q, -1, guardParams);
                } else {
                    // An existing Q view is resized only when its height or either side margin
                    // differs from the new values.
                    View statusGuard = delegate.Q;
                    if (statusGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams =
                                (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = modeParams.topMargin;
                        if (height != topMargin || guardParams.leftMargin != guardLeft
                                || guardParams.rightMargin != guardRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = guardLeft;
                            guardParams.rightMargin = guardRight;
                            delegate.Q.setLayoutParams(guardParams);
                        }
                    }
                }
                View statusGuard = delegate.Q;
                showStatusGuard = statusGuard != null;
                // The background colour is picked only while the view is not yet VISIBLE, so it is
                // not recomputed on every pass while shown.
                if (showStatusGuard && statusGuard.getVisibility() != View.VISIBLE) {
                    View guard = delegate.Q;
                    // 0x2000 marks a light status bar.
                    guard.setBackgroundColor((guard.getWindowSystemUiVisibility() & 0x2000) != 0
                            ? m2.a_2.getColor(context, i.c_2.abc_decor_view_status_guard_light)
                            : m2.a_2.getColor(context, i.c_2.abc_decor_view_status_guard));
                }
                // Unless V is set, an existing Q view consumes the top inset. For example, a top
                // inset of 63 with V false gives newInsetTop 0.
                if (!delegate.V && showStatusGuard) {
                    newInsetTop = 0;
                }
            } else {
                if (modeParams.topMargin != 0) {
                    modeParams.topMargin = 0;
                    paramsChanged = true;
                } else {
                    paramsChanged = false;
                }
                showStatusGuard = false;
            }
            if (paramsChanged) {
                delegate.I.setLayoutParams(modeParams);
            }
        } else {
            showStatusGuard = false;
        }
        // Visibility is applied on every path, including the non-margin case, where the view
        // becomes GONE.
        View statusGuard = delegate.Q;
        if (statusGuard != null) {
            statusGuard.setVisibility(showStatusGuard ? View.VISIBLE : View.GONE);
        }
        // New insets are built only when the top changed. A builder chosen by API level (34+, 30+,
        // 29+, older) copies the insets and is given p2.d_2.b of the original left, right and
        // bottom with the new top.
        if (insetTop != newInsetTop) {
            int insetLeft = insets.b();
            int insetRight = insets.c();
            int insetBottom = insets.a();
            int sdkInt = Build.VERSION.SDK_INT;
            Z_2.f_2 builder;
            if (sdkInt >= 34) {
                builder = new Z_2.e_2(insets);
            } else if (sdkInt >= 30) {
                builder = new Z_2.d_2(insets);
            } else if (sdkInt >= 29) {
                builder = new Z_2.c_2(insets);
            } else {
                builder = new Z_2.b_2(insets);
            }
            builder.g(p2.d_2.b(insetLeft, newInsetTop, insetRight, insetBottom));
            result = builder.b();
        }
        WeakHashMap<View, T_2> weakHashMap = J_2.a;
        WindowInsets windowInsets = result.f();
        // The result is wrapped again only when J_2.c_2.b returns insets that are not equal to the
        // ones passed in.
        if (windowInsets != null) {
            WindowInsets dispatchedInsets = J_2.c_2.b(v, windowInsets);
            if (!dispatchedInsets.equals(windowInsets)) {
                result = Z_2.g(v, dispatchedInsets);
            }
        }
        return result;
    }

    /**
     * Calls zzt on the client, cast to zzy, passing the wrapped PaymentDataRequest and the given
     * task source.
     */
    @Override
    public void accept(Object client, Object tasks) {
        ((zzy) client).zzt(
                (PaymentDataRequest) wrapped, (TaskCompletionSource) tasks);
    }

    /**
     * Builds a zzrd typed TYPE_THICK when wa.a_2.c() is true and TYPE_THIN otherwise. It attaches
     * a zzrs carrying the wrapped zzrb and returns zzws.zzf of the builder.
     */
    @Override
    public zzwe zza() {
        zzrd builder = new zzrd();
        builder.zze(wa.a_2.c() ? zzra.TYPE_THICK : zzra.TYPE_THIN);
        zzrs childBuilder = new zzrs();
        childBuilder.zzb(
                (zzrb) wrapped);
        builder.zzh(childBuilder.zzc());
        return zzws.zzf(builder);
    }
}

/*
 * Adapts a RemoteMapFragmentDelegate to the FragmentLifecycleDelegate callbacks. Each lifecycle
 * step is forwarded to the remote delegate, and each RemoteException is turned into an unchecked
 * RemoteCallException. Methods that take bundles pass the remote side a fresh Bundle filled with
 * BundleUtils.copy, then copy the result back into the caller's bundle. onCreate also injects the
 * MapOptions parcelable from the holder's arguments, and onCreateView relaxes StrictMode around
 * the remote view creation.
 */
package app.map.polyline;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMapOptions;

import dynamic.FragmentLifecycleDelegate;
import dynamic.RemoteObjectHandle;
import dynamic.WrappedObject;
import mapsinternal.BundleUtils;
import mapsinternal.RemoteMapFragmentDelegate;
import remote.RemoteCallException;

public final class MapFragmentDelegate2 implements FragmentLifecycleDelegate {
    /**
     * Remote side that receives every forwarded lifecycle call.
     */
    public final RemoteMapFragmentDelegate delegate;
    /**
     * Supplies the arguments bundle that onCreate reads MapOptions from.
     */
    public final MapFragmentDelegate holder;

    public MapFragmentDelegate2(MapFragmentDelegate holder, RemoteMapFragmentDelegate delegate) {
        this.delegate = delegate;
        // Rejects a null holder up front, since onCreate dereferences it without a check.
        Preconditions.checkNotNull(holder);
        this.holder = holder;
    }

    @Override
    public final void onStart() {
        try {
            delegate.onStart();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            delegate.onResume();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onPause() {
        try {
            delegate.onPause();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            delegate.onStop();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            delegate.onDestroy();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            // The remote side writes its state into a fresh bundle, which is then copied back into
            // the caller's bundle so the saved state reaches the caller.
            Bundle bundle2 = new Bundle();
            BundleUtils.copy(bundle, bundle2);
            this.delegate.onSaveInstanceState(bundle2);
            BundleUtils.copy(bundle2, bundle);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onDetach() {
        try {
            delegate.onDetach();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundleCopy = new Bundle();
            BundleUtils.copy(bundle, bundleCopy);
            Bundle arguments = holder.arguments;
            // MapOptions is added only when arguments exist and contain that key; otherwise the
            // remote onCreate sees only the copied saved state.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                BundleUtils.putParcelable(bundleCopy, "MapOptions", arguments.getParcelable("MapOptions"));
            }

            delegate.onCreate(bundleCopy);
            BundleUtils.copy(bundleCopy, bundle);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        // Map options come from the first bundle, while the second bundle is the one passed to the
        // remote side and back; a bundle without MapOptions yields null options.
        GoogleMapOptions opt = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            Bundle bundleCopy = new Bundle();
            BundleUtils.copy(bundle2, bundleCopy);
            delegate.onInflate(new WrappedObject<>(activity), opt, bundleCopy);
            BundleUtils.copy(bundleCopy, bundle2);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RemoteObjectHandle view;
        try {
            Bundle bundleCopy = new Bundle();
            BundleUtils.copy(savedInstanceState, bundleCopy);
			// The remote view creation runs with the thread's StrictMode policy switched to
			// permitAll, built from the current policy, so work it does on this thread is not
			// flagged.
			StrictMode.ThreadPolicy originalPolicy = StrictMode.getThreadPolicy();
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(originalPolicy).permitAll().build());
			try {
				view = delegate.onCreateView(new WrappedObject<>(inflater), new WrappedObject<>(container), bundleCopy);
			} finally {
				StrictMode.setThreadPolicy(originalPolicy);
			}
            BundleUtils.copy(bundleCopy, savedInstanceState);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        // The remote handle is unwrapped and cast to View; a wrapped object that is not a View
        // would throw ClassCastException here.
        return (View) WrappedObject.unwrap(view);
    }

    @Override
    public final void onLowMemory() {
        try {
            delegate.onLowMemory();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}

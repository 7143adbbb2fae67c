/*
 * Creates the remote map fragment delegate once both an Activity and a ready callback are set,
 * then forwards queued map-ready callbacks to it. getMapAsync records the callback and calls
 * initialize. initialize runs the map initializer, gets a creator, asks it for a delegate, hands
 * the wrapper to the ready callback and drains pendingItems.
 */
package app.map.polyline;

import android.app.Activity;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import app.callback.CallbackWrapper;
import dynamic.DelegateLifecycleHelper;
import dynamic.WrappedObject;
import mapsinternal.CreatorLoader;
import mapsinternal.MapCreator;
import mapsinternal.RemoteMapFragmentDelegate;
import playservices.ServicesUnavailableException;
import remote.RemoteCallException;

public final class MapViewInitializer extends DelegateLifecycleHelper {
    public final MapFragmentDelegate holder;
    /**
     * Must be set before initialize can do anything; initialize returns immediately while it is
     * null.
     */
    public Activity activity;
    /**
     * Queued MapReadyCallback objects waiting for a delegate; they are forwarded and cleared once
     * one is created, and stay queued if creation yields null or fails.
     */
    public final ArrayList pendingItems = new ArrayList();
    public CallbackWrapper readyCallback;

    public MapViewInitializer(MapFragmentDelegate holder) {
        this.holder = holder;
    }

    @Override
    public final void getMapAsync(CallbackWrapper cb) {
        this.readyCallback = cb;
        initialize();
    }

    public final void initialize() {
        // Repeated calls do nothing once this.delegate is set, but a call after a failed or null
        // creation tries again.
        if (activity != null && readyCallback != null && this.delegate == null) {
            try {
                // The initializer runs under MapInitializer's class lock, so it does not overlap
                // other code holding the same lock.
                synchronized(MapInitializer.class) {
                    MapInitializer.initialize(activity, 0, null);
                }

                MapCreator creator = CreatorLoader.getCreator(activity, 0);
                WrappedObject<Activity> provider = new WrappedObject<>(activity);
                RemoteMapFragmentDelegate remoteDelegate = creator.newMapFragmentDelegate(provider);
                if (remoteDelegate != null) {
                    // The loop below casts this.delegate to MapFragmentDelegate2, so the ready
                    // callback must have stored the new wrapper there before it returns.
                    readyCallback.onDelegateCreated(new MapFragmentDelegate2(holder, remoteDelegate));
                    ArrayList callbacks = pendingItems;
                    Iterator itr = callbacks.iterator();

                    while (itr.hasNext()) {
                        MapReadyCallback cb = (MapReadyCallback) itr.next();
                        MapFragmentDelegate2 del = (MapFragmentDelegate2) this.delegate;

                        try {
                            del.delegate.getMapAsync(new MapReadyCallbackStub(cb));
                        } catch (RemoteException e) {
                            throw new RemoteCallException(e);
                        }
                    }

                    callbacks.clear();
                }
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            } catch (ServicesUnavailableException e) {
                // Play services are unavailable; the delegate stays uncreated.
            }
        }

    }
}

/*
 * Answers info-window requests for markers that arrive as binders. Each handled code rebuilds a
 * MapMarker from the binder and looks up its MarkerCollection in the MarkerManager's
 * collectionByMarker map. Code 1 always replies with a wrapper around null. Code 2 inflates
 * map_info_window through the collection's InflaterHolder, fills its title and snippet, and
 * replies with that view, or with null when the marker has no collection or the collection has no
 * adapter. Any other code returns false.
 */
package app.map.polyline;

import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import collections.MarkerManager;
import compat.Api26ViewHelper;
import dynamic.WrappedObject;
import app.map.InflaterHolder;
import model.MapMarker;
import remote.RemoteCallException;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class InfoWindowAdapterStub extends zzb {
    public final MarkerManager listener;

    public InfoWindowAdapterStub(MarkerManager markerManager) {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
        this.listener = markerManager;
    }

    @Override
    public final boolean zza(int what, Parcel data, Parcel dest, int flags) throws RemoteException {
        zzaj markerDelegate;
        switch(what) {
            case 1:
                markerDelegate = zzai.zzb(data.readStrongBinder());
                zzc.zzd(data);
                MapMarker marker = new MapMarker(markerDelegate);
                MarkerManager.MarkerCollection entry = (MarkerManager.MarkerCollection)this.listener.collectionByMarker.get(marker);
                WrappedObject view = new WrappedObject<>(null);
                dest.writeNoException();
                zzc.zzg(dest, view);
                break;
            case 2:
                markerDelegate = zzai.zzb(data.readStrongBinder());
                zzc.zzd(data);
                MapMarker marker2 = new MapMarker(markerDelegate);
                MarkerManager.MarkerCollection entry2 = (MarkerManager.MarkerCollection)this.listener.collectionByMarker.get(marker2);
                // view2 stays null, so a null wrapper is sent, unless both the collection and its
                // infoWindowAdapter exist.
                View view2 = null;
                if (entry2 != null) {
					InflaterHolder vm = entry2.infoWindowAdapter;
					if (vm != null) {
						zzaj marker2inner = marker2.delegate;
						// Inflating with a null parent returns the layout's root unattached, with
						// no container layout params applied.
						view2 = vm.layoutInflater.inflate(LayoutIds.map_info_window, null);
						view2.setClickable(false);
						// Api26ViewHelper.prepare runs only on API level 26 and above; older
						// devices skip it.
						if (Build.VERSION.SDK_INT >= 26) {
							Api26ViewHelper.prepare(view2);
						}
						TextView title = (TextView) view2.findViewById(ResourceIds.title);
						// A null title hides the title view with GONE, so it takes no space
						// instead of showing empty text.
						if (marker2.getTitle() != null) {
							title.setText(marker2.getTitle());
							title.setVisibility(View.VISIBLE);
						} else {
							title.setVisibility(View.GONE);
						}
						TextView snippet = (TextView) view2.findViewById(ResourceIds.snippet);
						String hasSnippet;
						// The snippet comes from the remote marker delegate; a RemoteException
						// becomes an unchecked RemoteCallException and propagates out of zza
						// before any reply is written.
						try {
							hasSnippet = marker2inner.zzl();
						} catch (RemoteException rex) {
							throw new RemoteCallException(rex);
						}
						if (hasSnippet != null) {
							String snippetStr;
							try {
								snippetStr = marker2inner.zzl();
							} catch (RemoteException rex2) {
								throw new RemoteCallException(rex2);
							}
							snippet.setText(snippetStr);
							snippet.setVisibility(View.VISIBLE);
						} else {
							snippet.setVisibility(View.GONE);
						}
					}
				}

                WrappedObject view3 = new WrappedObject<>(view2);
                dest.writeNoException();
                zzc.zzg(dest, view3);
                break;
            default:
                return false;
        }
        return true;
    }
}

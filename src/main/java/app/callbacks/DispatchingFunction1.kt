/*
 * Routes one one-argument callback to one of several unrelated behaviours, chosen by kind, and
 * each branch casts target and the argument to the types that branch expects. The scanner install
 * result, the location fix and the Realm event branches act through side effects and return Unit.
 * The JSON entry, distance filter, byte-to-hex and state branches return a computed value. Any
 * kind without its own branch falls to the last case, which requires target to be a Compose State
 * holding a Boolean. A mismatched target or argument type throws ClassCastException rather than
 * being skipped.
 */
package app.callbacks

import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.ride.ui.CameraScanFragment
import mapgeo.LatLng as GeoPoint
import app.parking.ParkingAreaViewModel
import app.resources.StringResourceIds
import app.storage.StoreItemsTransaction
import app.viewmodel.Event
import app.viewmodel.RealmStore
import com.miroza.android.report.GetAddressIntentService
import com.miroza.android.report.ReportVehicleFragment
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject

/**
 * target and kind are fixed at construction, so a given kind must always be paired with the target
 * type its branch casts to, or invoke throws.
 */
class DispatchingFunction1(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                val v = p1 as ModuleInstallResponse
                // A nonzero session id means the scanner module install did not succeed; zero
                // returns without touching the fragment.
                if (v.sessionId != 0) {
                    val errorRes = StringResourceIds.scan_error_barcode_scanner_missing
                    val target = target as CameraScanFragment
                    // The snackbar is only attempted while the fragment is attached and not being
                    // removed, but the permission button is shown on every failure regardless.
                    if (target.isAdded && !target.isRemoving) {
                        val message = target.getString(errorRes)
                        if (message != null) {
                            try {
                                val view = target.view
                                if (view != null) {
                                    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                                    snackbar.show()
                                }
                            } catch (e: IllegalArgumentException) {
                                // Snackbar.make throws IllegalArgumentException when it finds no
                                // suitable parent for the view. The failure is recorded in
                                // Crashlytics instead of crashing, and the permission button below
                                // is still shown.
                                val crashlytics = FirebaseCrashlytics.getInstance()
                                crashlytics.recordException(e)
                            }
                        }
                    }
                    target.showPermissionButton()
                }
                return Unit
            }
            0 -> {
                val v = p1 as Location?
                if (v != null) {
                    val target = target as ReportVehicleFragment
                    // The fix is stored on the fragment before the Geocoder check, so userLocation
                    // is updated even on devices with no geocoder backend or when the fragment is
                    // detached.
                    target.userLocation = LatLng(v.latitude, v.longitude)
                    if (Geocoder.isPresent()) {
                        val attached = target.isAdded
                        // requireContext requires an attached fragment, so the service start is guarded by isAdded.
                        if (attached) {
                            val context = target.requireContext()
                            val intent = Intent(context, GetAddressIntentService::class.java)
                            // The receiver is bound to the main looper, so whatever the service
                            // sends back to it is handled on the UI thread.
                            val resultReceiver = target.AddressResultReceiver(Handler(Looper.getMainLooper()))
                            // The receiver and the raw Location both travel to the service as
                            // intent extras under fixed string keys.
                            intent.putExtra("extra_receiver", resultReceiver)
                            intent.putExtra("extra_location", v)
                            target.requireContext().startService(intent)
                            v.latitude
                            v.longitude
                        }
                    }
                }
                return Unit
            }
            6 -> {
                val v = p1 as String
                val target = target as JSONObject
                // JSONObject.get throws JSONException for a missing key, and toString turns nested
                // objects into JSON text. For example, key "a" mapped to 5 gives Pair("a", "5").
                val data = target.get(v)
                val string = data.toString()
                return Pair(v, string)
            }
            8 -> {
                val v = p1 as Event<*>?
                val target = target as RealmStore<*>
                // An event whose payload list is empty is published to the results without consuming it.
                if (v != null) {
                    val codes = v.content as Pair<*, *>?
                    if (codes != null) {
                        val codes = codes.second as List<*>?
                        if (codes != null && codes.isEmpty()) {
                            (target.resultsLiveData as MutableLiveData<Event<*>?>).value = v
                        }
                    }
                }
                if (v != null) {
                    // The payload is read again through getContentIfNotHandled, keyed by the
                    // store's class name. Only a non-null result reaches the transaction, so an
                    // empty list can be both published above and passed to the transaction here.
                    val collection = v.getContentIfNotHandled(target.javaClass.name) as Pair<*, *>?
                    if (collection != null) {
                        val items = collection.second as List<*>?
                        if (items != null) {
                            items.size
                            val realm = target.realm.value as io.realm.Realm?
                            if (realm != null) {
                                // All items are written inside one Realm transaction. Nothing is
                                // written while the store's realm value is still null.
                                val block = StoreItemsTransaction(target, items)
                                realm.executeTransaction(block)
                            }
                        }
                    }
                }
                return Unit
            }
            12 -> {
                val v = p1 as GeoPoint
                val target = target as ParkingAreaViewModel
                // Degrees are converted to radians because Math.cos and Math.sin take radians.
                val latRad = v.latitude * Math.PI / 180.0
                val lonRad = v.longitude * Math.PI / 180.0
                val areas = target.parkingAreaStore.getItems()
                if (areas == null) {
                    return emptyList<Any>()
                } else {
                    // Great-circle distance in meters from the given point to each area's center
                    val dest = areas.map { item ->
                        val areaLatRad = item.latitude * Math.PI / 180.0
                        val areaLonRad = item.longitude * Math.PI / 180.0
                        val cosineFactor = Math.cos(latRad) * Math.cos(areaLatRad) * Math.cos(lonRad - areaLonRad) + Math.sin(latRad) * Math.sin(areaLatRad)
                        // This is the spherical law of cosines: acos gives the central angle, and
                        // 6371000 scales it to meters. For example, two points 0.001 degrees of
                        // latitude apart give 0.00001745 rad, about 111 meters.
                        val distance = 6371000 * Math.acos(cosineFactor)
                        Pair(item, distance)
                    }
                    return dest.filter { element ->
                        val area = element.first
                        val margin = element.second
                        // An area is kept when its distance is under its radius plus a fixed 12
                        // meters. For example, an area of radius 50 is kept while the point is
                        // closer than 62 meters to its center. The output keeps the order returned
                        // by getItems.
                        margin < area.radius + 10.0f + 2
                    }
                }
            }
            9 -> {
                val v = p1 as Byte
                // Two-digit lowercase hex of the unsigned byte
                val hexString = (v.toInt() and 255).toUInt().toString(16)
                val paddingNeeded = hexString.length < 2
                // Only values below 16 produce a single digit. For example, byte 10 gives a, which
                // is padded to 0a.
                if (paddingNeeded) {
                    val paddedString = "0" + hexString
                    return paddedString
                } else {
                    return hexString
                }
            }
            else -> {
                val target = target as androidx.compose.runtime.State<*>
                // The state must hold a non-null Boolean, and the result is its negation: true
                // while loading yields false.
                val loading = target.value as Boolean
                val result = !loading
                return result
            }
        }
    }
}

package app.region

import com.miroza.android.map.model.Vehicle
import com.miroza.android.training.model.Instruction
import elements.FieldPairElement
import forms.FormFieldValue
import mapgeo.LatLng as GeoPoint
import geo.VehicleSelection
import io.realm.M_2
import loading.LoadResult
import app.map2.MapController
import state.MutableState
import app.map.VehiclesViewModel
import widgets.TextInput

// Runs one of several small callbacks, selected by [kind], against [target].
class ForwardingFunction1(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Every cast is unchecked against kind; a target or argument of the wrong type for the chosen
     * kind throws ClassCastException at call time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(other: Any?): Any? {
        when (kind) {
            0 -> {
                (target as RegionViewModel).findRegionAround(other as GeoPoint?)
                // Side-effect branches return Unit, so callers can treat every kind as a (Any?) ->
                // Any? uniformly.
                return Unit
            }
            1 -> {
                // Pairs the primary field's identifier with the new value; kind 1 of
                // ForwardingAction1 does the same for the secondary field.
                return Pair((target as FieldPairElement).spec.primary.identifier, other as FormFieldValue)
            }
            2 -> {
                (target as MutableState<LoadResult>).value = other as LoadResult
                return Unit
            }
            3 -> {
                val realm = other as M_2
                val instruction = target as Instruction
                instruction.completed = true
                // The flag is set before the instance is handed to the realm, so whatever it
                // stores carries completed = true.
                realm.Z(instruction)
                return Unit
            }
            4 -> {
                val challengeInput = (target as com.stripe.android.stripe3ds2.views.c_2).C0.value as TextInput
                challengeInput.setText(other as String)
                return Unit
            }
            5 -> {
                val viewModel = target as VehiclesViewModel
                // Only the type filter changes here; the vehicle list and loading flag are re-read
                // from their current values.
                viewModel.publishVehicles(viewModel.fetcher.d() as List<*>, other as String?, viewModel.isLoading.d())
                return Unit
            }
            else -> {
                val map = (target as MapController).host
                // No host means no map to draw on, so the vehicle is silently dropped.
                if (map == null) {
                    return Unit
                }
                map.showVehicleOnMap(VehicleSelection(other as Vehicle, false))
                return Unit
            }
        }
    }
}

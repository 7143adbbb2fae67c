// Not compiled (kept out of sources.list): the branches of ForwardingFunction1.invoke() for every
// kind but 3, moved here unchanged. Kinds 1, 2 and 4 are Stripe internals merged into the class by
// the minifier (a form's field pair, a load state under an obfuscated name, the 3DS2 challenge's
// text input). Kind 0 (RegionViewModel.findRegionAround) and the last kind
// (MapController.host.showVehicleOnMap with a geo.VehicleSelection) call members and classes that
// exist nowhere, and nothing builds a ForwardingFunction1 with them. Kind 5 is the compiled form of
// VehiclesViewModel's own vehicle-type source, which is built.
package app.region

import com.miroza.android.map.model.Vehicle
import elements.FieldPairElement
import forms.FormFieldValue
import mapgeo.LatLng as GeoPoint
import geo.VehicleSelection
import loading.LoadResult
import app.map2.MapController
import app.map.VehiclesViewModel
import state.MutableState
import widgets.TextInput

            /**
             * A null other passes the nullable cast. An argument of the wrong type throws
             * ClassCastException.
             */
            0 -> {
                (target as RegionViewModel).findRegionAround(other as GeoPoint?)
                // Side-effect branches return Unit, so callers can treat every kind as a (Any?) ->
                // Any? uniformly.
                return Unit
            }
            /**
             * This is the only branch shown that returns a value other than Unit. A null or
             * mistyped other fails the non-null cast.
             */
            1 -> {
                // Pairs the primary field's identifier with the new value; kind 1 of
                // ForwardingAction1 does the same for the secondary field.
                return Pair((target as FieldPairElement).spec.primary.identifier, other as FormFieldValue)
            }
            /**
             * The generic argument is erased, so only the MutableState type of target is checked
             * at runtime. Observers of the state then see the new LoadResult.
             */
            2 -> {
                (target as MutableState<LoadResult>).value = other as LoadResult
                return Unit
            }
            4 -> {
                // The input is read from target at call time, so the text goes to whatever
                // TextInput it holds at that moment. Anything else there throws
                // ClassCastException.
                val challengeInput = (target as com.stripe.android.stripe3ds2.views.c_2).C0.value as TextInput
                challengeInput.setText(other as String)
                return Unit
            }
            5 -> {
                // other is the type filter and may be null. The vehicle list is cast only to
                // List<*>, so its element type is not checked here.
                val viewModel = target as VehiclesViewModel
                // Only the type filter changes here; the vehicle list and loading flag are re-read
                // from their current values.
                viewModel.publishVehicles(viewModel.fetcher.d() as List<*>, other as String?, viewModel.isLoading.d())
                return Unit
            }
            else -> {
                // Every kind without its own branch lands here, so target must then be a
                // MapController.
                val map = (target as MapController).host
                // No host means no map to draw on, so the vehicle is silently dropped.
                if (map == null) {
                    return Unit
                }
                // other must be a non-null Vehicle, or the cast throws before anything is shown.
                map.showVehicleOnMap(VehicleSelection(other as Vehicle, false))
                return Unit
            }

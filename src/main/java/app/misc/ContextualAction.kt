package app.misc

import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import com.miroza.android.R
import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.map.MapFragment
import com.miroza.android.training.model.Instruction
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardMultilineWidget
import io.realm.Realm
import json.QueryValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import mapgeo.LatLng as GeoPoint
import ui.elements.callbacks.FieldController
import ui.elements.callbacks.FieldSelection

/**
 * captured is the object each case acts on; p1 is the per-call argument.
 */
class ContextualAction(val captured: Any?, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val target = captured
        return when (caseIndex) {
            0 -> (p1 as Boolean) && !(target as ToggleFieldElement).enabled
            // Only an unchecked required field yields an error selection; null means no error.
            1 -> if (!(p1 as Boolean) && (target as FieldController).required) FieldSelection(R.string.stripe_field_required, null) else null
            2 -> {
                // Pixels to dp via system density, e.g. 300 px at density 2.0 gives 150 dp.
                val height = (p1 as IntSize).height / Resources.getSystem().displayMetrics.density
                (target as MutableState<Dp>).value = Dp(height)
                Unit
            }
            3 -> {
                (p1 as Realm).Z(target as Instruction)
                Unit
            }
            4 -> {
                val widget = (target as CardMultilineWidget)
                widget.c.setBrand(p1 as CardBrand)
                // Runs after the brand is set so it sees the new brand.
                widget.b()
                Unit
            }
            5 -> {
                val widget = (target as ImageView)
                (p1 as Bitmap?)?.let {
                    widget.visibility = View.VISIBLE
                    widget.setImageBitmap(it)
                } ?: run {
                    widget.visibility = View.GONE
                }
            }
            6 -> {
                (p1 as SharedPreferences).let {
                    // Missing keys fall back to position 0,0, zoom 16.6 and trip id -1; stored
                    // floats are widened to double.
                    val lat = it.getFloat("latest_camera_latitude", 0F)
                    val lng = it.getFloat("latest_camera_longitude", 0F)
                    val pos = GeoPoint(lat.toDouble(), lng.toDouble())
                    (target as MapFragment).let { f ->
                        f.initialPosition = pos
                        f.initialZoom = it.getFloat("latest_camera_zoom", 16.6F)
                        f.possibleEventSelection = it.getInt("current_trip_id", -1)
                    }
                }
            }
            7 -> (target as com.stripe.android.link.c_2).b.i().a()
            8 -> {
                (p1 as Realm).c0(FlamingoUser::class.java)
                vector.Z(target as FlamingoUser)
                Unit
            }
            9 -> {
                (target as Ref.ObjectRef<QueryValue>).element = p1 as QueryValue
                Unit
            }
            else -> {
                val query = p1 as String
                val controller = target as com.stripe.android.paymentsheet.addresselement.m_2
                // Runs in viewModelScope, so the lookup is cancelled when the view model is
                // cleared.
                controller.viewModelScope.launch {
                    runAddressLookup(controller, query)
                }
                Unit
            }
        }
    }
}

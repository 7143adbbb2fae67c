// Not compiled (kept out of sources.list): the cases of ContextualAction.invoke() for 0 to 4 and 7
// to 9 and any other index, moved here unchanged. Cases 0, 1, 2, 4, 7 and the last are library
// code merged into the class by the minifier (Stripe's form fields, card widget, Link and address
// lookup, a Compose size). Cases 3 and 8 store a training instruction and the rider in Realm
// under minified names (Realm's Z and c0, a vector.Z) and case 9 sets a json.QueryValue, which
// exist nowhere; nothing builds these cases.
package app.misc

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import com.miroza.android.R
import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.training.model.Instruction
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardMultilineWidget
import io.realm.Realm
import json.QueryValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ui.elements.callbacks.FieldController
import ui.elements.callbacks.FieldSelection

            /**
             * Case 0 is true only when p1 is true and the target toggle element is disabled; p1
             * false gives false whatever the element's state.
             */
            0 -> (p1 as Boolean) && !(target as ToggleFieldElement).enabled
            // Only an unchecked required field yields an error selection; null means no error.
            1 -> if (!(p1 as Boolean) && (target as FieldController).required) FieldSelection(R.string.stripe_field_required, null) else null
            2 -> {
                // Pixels to dp via system density, e.g. 300 px at density 2.0 gives 150 dp.
                val height = (p1 as IntSize).height / Resources.getSystem().displayMetrics.density
                (target as MutableState<Dp>).value = Dp(height)
                // Side-effect cases end with Unit so that every branch yields a value for the
                // shared result.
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
            7 -> (target as com.stripe.android.link.c_2).b.i().a()
            /**
             * Case 8 makes the Realm call with the FlamingoUser class first, then passes the
             * target user to vector.Z.
             */
            8 -> {
                (p1 as Realm).c0(FlamingoUser::class.java)
                vector.Z(target as FlamingoUser)
                Unit
            }
            /**
             * Case 9 writes p1 into the Ref's element, so code holding the same Ref reads the new
             * QueryValue after this call returns.
             */
            9 -> {
                (target as Ref.ObjectRef<QueryValue>).element = p1 as QueryValue
                Unit
            }
            else -> {
                // Any other index treats p1 as the query text and target as the address
                // controller.
                val query = p1 as String
                val controller = target as com.stripe.android.paymentsheet.addresselement.m_2
                // Runs in viewModelScope, so the lookup is cancelled when the view model is
                // cleared.
                controller.viewModelScope.launch {
                    // The lookup runs inside the launched coroutine, so invoke returns Unit before
                    // any lookup result exists.
                    runAddressLookup(controller, query)
                }
                Unit
            }

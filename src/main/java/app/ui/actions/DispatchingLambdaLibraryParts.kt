// Not compiled (kept out of sources.list): the branches of DispatchingLambda.invoke() for tags 2 to
// 6 and any other tag, moved here unchanged. They are Stripe payment sheet and Compose internals
// merged into the class by the minifier; nothing in the app builds a DispatchingLambda with those
// tags.
package app.ui.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import buttons.ActionButton
import com.stripe.android.model.PaymentMethod
import listitems.ItemRow
import listitems.ItemsState
import savedmethods.DisplayableMethods
import savedmethods.SavedMethodsState
import widgets.Placeholder

            /**
             * first must be a Composer, second an Int and target an i_2; the casts run in that
             * order, and the first mismatch throws ClassCastException before the composable is
             * called.
             */
            2 -> {
                val composer = first as Composer
                // The changed-flags argument is not forwarded; updateChangedFlags(1) is passed
                // instead.
                second as Int
                com.stripe.android.paymentsheet.ui.b_2.d(
                    target as com.stripe.android.paymentsheet.i_2,
                    composer,
                    updateChangedFlags(1)
                )
                return Unit
            }

            3 -> {
                val composer = first as Composer
                second as Int
                // Same shape as tag 2: target is the Modifier handed straight to Placeholder, and
                // the value in second is dropped.
                Placeholder(target as Modifier, composer, updateChangedFlags(1))
                return Unit
            }

            4 -> {
                // The list's elements are cast only when no method was selected, so a selected
                // method is used even when the list holds other types.
                val paymentMethods = first as List<*>
                var method = second as PaymentMethod?
                val state = target as SavedMethodsState
                val metadata = state.metadata
                // With no selected method, the first in the list is shown; an empty list gives
                // null.
                if (method == null) {
                    method = paymentMethods.firstOrNull() as PaymentMethod?
                }
                return if (method != null) {
                    // The state's methodNameProvider and metadata are passed as read, and the last
                    // argument is always null in this branch.
                    DisplayableMethods.toDisplayable(method, state.methodNameProvider, metadata, null)
                } else {
                    null
                }
            }

            // Comparator result: -1 when only or first the pinned method matches, 1 when the
            // second does, otherwise 0, so equal ids like pinned vs pinned give -1.
            5 -> {
                val method = first as PaymentMethod
                val other = second as PaymentMethod
                // Under a stable sort only the pinned method moves: compare(A, P) gives 1 and
                // compare(P, A) gives -1, while compare(A, B) gives 0, so [A, P, B] sorts to [P,
                // A, B].
                val pinned = target as PaymentMethod
                // The pinned method sorts before every other one
                return if (method.id == pinned.id) -1 else if (other.id == pinned.id) 1 else 0
            }

            6 -> {
                val flag = first as Boolean
                // target is cast to ItemsState only inside the lambda, so a list without editable
                // rows returns false without that cast, and isEditing() is read again for each row
                // tested; example: false with [other row, editable row that cannot edit, editable
                // row that can] gives true at the third row.
                val items = second as List<*>
                // A true flag short-circuits without reading the items.
                if (flag) {
                    return true
                }
                // True when any editable row can be edited under the current editing mode; rows of
                // other types are ignored.
                return items.filterIsInstance<ItemRow.Editable>().any { row ->
                    row.item.canEdit((target as ItemsState).options.config.isEditing())
                }
            }

            else -> {
                // Every tag other than 0 to 6 lands here, so an unknown tag is treated as an
                // action button.
                val composer = first as Composer
                second as Int
                // The cast checks only that target is a no-argument function; the Unit result type
                // is erased and not checked at run time.
                ActionButton(target as () -> Unit, composer, updateChangedFlags(1))
                return Unit
            }

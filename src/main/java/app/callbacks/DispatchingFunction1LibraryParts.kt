// Not compiled (kept out of sources.list): the branches of DispatchingFunction1.invoke() for kinds
// 2, 3, 4, 5, 7, 10, 11 and 13, moved here unchanged. They are library internals merged into the
// class by the minifier: kotlinx.serialization descriptor building (the polymorphic serializer's
// descriptor reads its private annotations; the other target has no public name), Stripe payment
// sheet and embedded payment element internals (PaymentSelection is internal in the served Stripe
// 20.47.3; the card edit and manage screens are Stripe 21.x) and Stripe UI/Compose helpers under
// obfuscated names. Nothing in the build builds a DispatchingFunction1 with those kinds (only
// RealmStore builds one, with kind 8).
package app.callbacks

import app.ui.elements.callbacks.ItemLookup
import app.ui.lambdas2.EditCardDetailsParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.model.PaymentSelection

            /**
             * p1 must be an Int index; for v = 1 the result is f[1], then ": ", then what a()
             * returns for g[1].
             */
            13 -> {
                val v = p1 as Int
                val target = target as rg.f_2
                // Builds "label: value" from the entry at index v in both f and g; an index
                // outside either list throws.
                return target.f[v] + ": " + target.g[v].a()
            }

            /**
             * For a base class named Shape the serial name is
             * kotlinx.serialization.Polymorphic<Shape>; the "type" call runs before the "value"
             * call, and target's b is then written to v.b.
             */
            11 -> {
                val v = p1 as rg.a_2
                rg.a_2.a(v, "type", tg.i0_2.b)
                val target = target as pg.d_2
                var baseClass = target.a
                val jvmName = baseClass.simpleName
                // The serial name takes the form "kotlinx.serialization.Polymorphic<Name>" using
                // the simple class name, so two base classes with the same simple name get the
                // same name.
                val param = "kotlinx.serialization.Polymorphic<" + jvmName + ">"
                val description = rg.i_2.c(param, rg.j_2.a_2.a, arrayOf<rg.e_2>())
                rg.a_2.a(v, "value", description)
                var annotations = target.b
                v.b = annotations
                return Unit
            }

            /**
             * Passes target, cast to g1.k, with the constant 1; p1 is not read in this branch.
             */
            3 -> {
                Ge.f_2.a(target as g1.k, 1)
                return Unit
            }
            /**
             * p1 must be a PaymentMethod and target an Rd.d_2, otherwise the casts throw; the new
             * Saved selection is passed to r.
             */
            7 -> {
                val v = p1 as PaymentMethod
                // Wraps the chosen saved method as the current selection with no extra options.
                val paymentSelection = PaymentSelection.Saved(v, null, null)
                val target = target as Rd.d_2
                target.r(paymentSelection)
                return Unit
            }

            10 -> {
                val v = p1 as PaymentMethod
                val target = target as com.stripe.android.paymentelement.embedded.manage.b_2
                val state = target.d
                // The current selection is read once; matching is by id alone, so a Saved
                // selection with v's id is replaced by a new Saved built from v.
                val loaded = state.b.a.value
                val paymentMethod = v.id
                // Only refreshes the selection when the updated method is the one currently
                // selected, matched by id, so an edit to another saved card leaves the selection
                // alone.
                if ((loaded as? PaymentSelection.Saved)?.paymentMethod?.id == paymentMethod) {
                    val savedPaymentSelection = PaymentSelection.Saved(v, null, null)
                    target.d.a(savedPaymentSelection)
                }
                return Unit
            }

            /**
             * Returns Unit either way, so the caller cannot tell whether target ran.
             */
            5 -> {
                val v = p1 as g1.E_2
                // The wrapped action runs only when a() holds and is skipped otherwise.
                if (v.a()) {
                    // target must be a zero-argument function; its return value is discarded.
                    val target = target as Function0<*>
                    target.invoke()
                }
                return Unit
            }
            /**
             * Only compares: isLoading is not changed here, so the same v keeps giving the same
             * answer until something else updates isLoading.
             */
            4 -> {
                val v = p1 as Boolean
                val target = target as EditCardDetailsParams
                val isLoading = target.isLoading
                val changed = v != isLoading
                // True when the new value differs from the current isLoading, for example false
                // against true.
                return changed
            }
            2 -> {
                val v = p1 as Int
                val target = target as ItemLookup
                val items = target.items
                // The String cast is to a non-null type, so a lookup that yields null fails there
                // too.
                val code = items.get(v)
                // The cast fails if the looked-up entry is not a String.
                val string = code as String
                return string
            }

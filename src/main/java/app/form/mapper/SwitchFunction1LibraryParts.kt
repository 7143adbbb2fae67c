// Not compiled (kept out of sources.list): the branches of SwitchFunction1.invoke() for kinds 0,
// 1, 3, 4, 6, 7 and 8, moved here unchanged. They are library internals merged into the class by
// the minifier: Stripe's card brand and card number field (obfuscated members), a
// kotlinx.serialization Json builder setup (obfuscated fields) and casts to library types known
// only by obfuscated names. Nothing in the build builds a SwitchFunction1 with those kinds (the
// app uses 10).
package app.form.mapper

import com.stripe.android.view.CardNumberEditText

            /**
             * Kind 8 only checks that p1 has the expected type, so another type throws
             * ClassCastException; whatever the static field on the next line holds, the result is
             * Unit.
             */
            8 -> {
                p1 as com.stripe.android.model.a_2
                CardNumberEditText.d0
                return Unit
            }
            /**
             * Kinds 7, 6 and 4 likewise only cast p1 and return Unit, throwing ClassCastException
             * for any other type.
             */
            7 -> {
                p1 as Ff.q_2
                return Unit
            }
            6 -> {
                p1 as S5.f_2
                return Unit
            }

            4 -> {
                p1 as Je.G1_2
                return Unit
            }
            /**
             * Kind 3 returns the b of p1 after the cast.
             */
            3 -> {return (p1 as Oe.a_2).b}

            // Sets c, f and e on the receiver and returns Unit rather than the receiver.
            1 -> {(p1 as ug.e_2).run{c = true; f = "#class"; e = true}
                return Unit
            }
            /**
             * Kind 0 returns the a of the cast brand, so it and kind 3 are the only branches whose
             * result comes from p1.
             */
            0 -> {
                val brand = p1 as com.stripe.android.model.a_2
                return brand.a
            }

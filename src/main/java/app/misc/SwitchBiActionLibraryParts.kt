// Not compiled (kept out of sources.list): the branches of SwitchBiAction.invoke() for cases 0, 1
// and 2, moved here unchanged. They are Stripe internals merged into the class by the minifier:
// the card number field's length-based visual transformation (card brand detection under
// obfuscated names) and two payment sheet composables. Nothing in the build builds a
// SwitchBiAction with those cases (PaymentFragment uses 4).
package app.misc

import Be.b0_2
import Be.c0_2
import Be.d0_2
import Od.H2_2
import Od.X2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

            /**
             * Case 0 picks a visual transformation for card number text a, with b as an optional
             * explicit maximum length.
             */
            0 -> {
                val number = a as String
                // An explicit length wins; otherwise the length comes from the brand detected from
                // the number.
                val maxLength: Int = b as Int? ?: run {
                    // A blank number skips detection and uses the Unknown brand for the length.
                    val brand = if (number.isBlank()) {
                        com.stripe.android.model.a_2.Unknown
                    } else {
                        // Detection counts only when it finds exactly one brand. None, or several
                        // (for example, a prefix that two brands share), falls back to Unknown.
                        val brands = com.stripe.android.model.a_2.a_3.c(number) as List<*>
                        (brands.takeIf { it.size == 1 } ?: listOf(com.stripe.android.model.a_2.Unknown))
                            .first() as com.stripe.android.model.a_2
                    }
                    brand.b(number)
                }
                // Lengths 14 and 15 and length 19 get their own variants; every other length, e.g.
                // 16, gets the default.
                return when (maxLength) {
                    14, 15 -> c0_2(0)
                    19 -> d0_2(0)
                    else -> b0_2(0)
                }
            }
            /**
             * Cases 1 and 2 re-run a composable with the given Composer. updateChangedFlags
             * adjusts a fixed change mask, 7 here and 1 below, as Compose restart lambdas do.
             */
            1 -> H2_2.a(target as androidx.compose.ui.Modifier, a as Composer, updateChangedFlags(7))
            2 -> X2_2.a(target as String, a as Composer, updateChangedFlags(1))

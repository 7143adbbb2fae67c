// Not compiled (kept out of sources.list): the branch of FragmentClickListener2.onClick() for flags
// 7, moved here unchanged. It is Stripe's 3DS2 challenge screen submit click (its fragment, view
// model and ChallengeAction are internal in the served stripe-3ds2 and called under obfuscated
// names), merged into the class by the minifier. Nothing in the build builds a
// FragmentClickListener2 with flags 7.
package app.ride.ui

import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData

            // The action is posted to the view model before the UI type is checked, so it is sent
            // even when no report follows.
            7 -> {
                // Flag 7 needs the 3DS2 challenge fragment; any other fragment makes this cast
                // throw ClassCastException before any action is posted.
                val challengeFragment = fragment as com.stripe.android.stripe3ds2.views.c_2
                val viewModel = challengeFragment.X0()
                val action: ChallengeAction = challengeFragment.R0()
                viewModel.u.j(action)
                val cresData: ChallengeResponseData = challengeFragment.v0
                val uiType = cresData.e
                // Maps the UI type to its branch; -1 when no UI type is set.
                val index = if (uiType == null) {
                    -1
                } else {
                    // The switch map is indexed by the UI type's ordinal, so the entry for each
                    // enum constant picks the branch; e.g. an entry of 5 calls
                    // reportAlternateSubmit, and an entry of 3 does nothing.
                    com.stripe.android.stripe3ds2.views.c_2.a_2.`$SwitchMap$com$stripe$android$stripe3ds2$transactions$b_2`[uiType.ordinal]
                }
                // Only switch-map values 1 and 5 report a submit; 2 to 4 do nothing, and any other
                // value throws.
                if (index != -1) {
                    // The receiver may be null; the safe calls then skip the report while the
                    // branch still matches, so a null receiver never throws here.
                    val receiver = challengeFragment.n0
                    when (index) {
                        1 -> receiver?.reportSubmit()
                        2, 3, 4 -> Unit
                        5 -> receiver?.reportAlternateSubmit()
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

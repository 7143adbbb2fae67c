// Not compiled (kept out of sources.list): the branch of FragmentClickListener4.onClick() for
// actionId 9, moved here unchanged. It is Stripe's 3DS2 challenge screen action click (its
// fragment, view model and ChallengeAction are internal in the served stripe-3ds2 and called under
// obfuscated names), merged into the class by the minifier. Nothing in the build builds a
// FragmentClickListener4 with 9.
package app.callbacks

import com.stripe.android.stripe3ds2.views.c_2

            9 -> {
                    // 3DS2 challenge

                        val challenge=target as c_2
                // X0 and R0 are both read before the call; the result of R0 is then passed to j on
                // X0's u, and the clicked view is not used.
                val authRequest = challenge.X0()
                val action = challenge.R0()
                authRequest.u.j(action)

            }

// Not compiled (kept out of sources.list): the branch of FragmentSetupObserver.invoke() for kind 2,
// moved here unchanged. It is Stripe's CardNumberEditText collecting its view model's state in the
// lifecycle owner's scope (the holder type and the collecting lambda are Stripe internals under
// obfuscated names), merged into the class by the minifier. Nothing in the build builds a
// FragmentSetupObserver with kind 2.
package app.callbacks

import Ve.z_2
import androidx.lifecycle.C_2
import com.stripe.android.view.CardNumberEditText
import eg.g_2
import o9.b_2

            2 -> {
                // p1 and p2 are cast first, so a wrong owner or holder type throws before g_2.c is
                // reached.
                val lifecycleOwner = p1 as C_2
                val holder = p2 as z_2
                // The coroutine is started in a scope tied to lifecycleOwner, so it is cancelled
                // when that owner is destroyed.
                val coroutineScope = b_2.m(lifecycleOwner)
                val text = target as CardNumberEditText
                val flow = holder.f
                // The block from CardNumberEditText.c combines the owner, holder's f and this
                // view; each invocation builds a new block and makes its own g_2.c call, so
                // invoking twice for one view passes two blocks.
                g_2.c(coroutineScope, null, null, CardNumberEditText.c(lifecycleOwner, flow, null, text), 3)
            }

// Not compiled (kept out of sources.list): the branches of SwitchRunnable.run() for kinds 0, 1, 3,
// 4 and any kind above 4, moved here unchanged. They are library internals merged into the class
// by the minifier, under obfuscated names (c0.x_2, H.N_2, F.W_2.h_2, z.s_2.a_2) or reaching private
// state: FragmentActivity's callback lists (androidx.fragment.app.U_2), a thread factory's priority
// and StrictMode policy (ThreadConfig exists nowhere) and CameraX's camera-unavailable callback.
// Nothing in the build builds a SwitchRunnable with those kinds.
package app.util.dispatch

import android.os.Process
import android.os.StrictMode
import androidx.fragment.app.U_2

            /**
             * Kind 4: first must be a c0.x_2 or the cast throws. second is only compared by
             * identity and never cast, so it may be of any type.
             */
            4 -> {val it = first as c0.x_2
                // Identity check: H runs only when second is the very object currently held in p,
                // so a stale request is ignored.
                if (second === it.p) {it.H()}
                return
            }

            /**
             * Kind 3: both casts run before anything is removed, so arguments of the wrong types
             * throw with both collections unchanged.
             */
            3 -> {
                val fragmentActivity = first as U_2
                val cb = second as U_2.a_2
                // The callback is removed from both collections so that neither keeps a reference
                // to it.
                with(fragmentActivity){ b.remove(cb); c.remove(cb) }
                return
            }
            /**
             * Kind 1: it.f() is evaluated before second is cast, so a second of the wrong type
             * throws only after f() has run.
             */
            1 -> {val it = first as H.N_2
                it.f().b(second as F.W_2.h_2)
                return
            }
            // Priority and policy are set on the calling thread before the wrapped Runnable runs,
            // so they stay in force after it returns.
            0 -> {return (first as ThreadConfig).run {
                Process.setThreadPriority(priority)
                // A null threadPolicy leaves the thread's current StrictMode policy as it was. The
                // priority above is set in every case.
                threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (second as Runnable).run()
            }}
            else -> {
                (first as z.s_2.a_2).b.onCameraUnavailable(second as String)
                // Every kind without its own branch ends here, negative ones included, so second
                // must be a String or the cast throws.
                return
            }

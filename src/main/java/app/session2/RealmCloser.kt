/*
 * Groups unrelated helpers in one object that also serves as a Play services success continuation
 * and implements several other interfaces. It includes Compose helpers for a logout menu and an
 * observed boolean state, float and bit packing, text slicing around a selection, fixed US date
 * patterns, and exception routing. The only shared state is the volatile debug flag. The two throw
 * helpers read that flag on each call, so it must be set before they can throw. The remaining
 * methods are independent and need no call order.
 */
package app.session2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import Bc.m0_2
import Dc.d_2
import J1.G_2
import O1.B_2
import O1.w_2
import P0.j1_2
import P1.I_2
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.internal.s_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import i1.a0_2
import i1.z_2
import java.io.Closeable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import v0.r_2
import y0.f_2
import y0.j_2

object RealmCloser :
    SuccessContinuation<Map<String?, Boolean?>?, Void?>,
    K3.b_2,
    Rg.a_2,
    s_2,
    jb.k {

    /**
     * Volatile so a change made on one thread is seen by the throw helpers on any other thread;
     * while it is false those helpers return silently.
     */
    @Volatile
    var debug: Boolean = false

    fun createTimedSpec(duration: Long, delay: Float): r_2 {
        // The delay goes first and the duration is wrapped in a0_2, so callers must not swap the
        // two arguments.
        return r_2(delay, a0_2(duration))
    }

    @Composable
    fun LogoutMenu(onLogoutClicked: () -> Unit) {
        val items = remember { listOf(m0_2.a) }
        // Keyed on the callback, so a new onLogoutClicked gives a new handler; the clicked item is
        // ignored and any item triggers logout.
        val onItemClicked = remember(onLogoutClicked) {
            { item: Any ->
                onLogoutClicked()
            }
        }
        d_2.b(
            items = items,
            onItemClicked = onItemClicked
        )
    }

    fun packFloats(
        val1: Float,
        val2: Float,
    ): Long = val1.toRawBits().toLong() shl 32 or (val2.toRawBits().toLong() and 0xffffffffL)

    /**
     * A null closeable does nothing. With no pending error, a close failure propagates. With a
     * pending error, the close failure is added to e as suppressed and swallowed, so e stays the
     * primary exception.
     */
    fun closeWithSuppressed(closeable: Closeable?, e: Throwable?) {
        if (closeable != null) {
            if (e == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (e1: Throwable) {
                    e.addSuppressed(
                        e1
                    )
                }
            }
        }
    }

    @Composable
    fun rememberObservedState(state: j_2): MutableState<Boolean> {
        val compositionContext = remember { mutableStateOf(false, j1_2.b) }
        // The coroutine block is recreated only when the observed state changes.
        val effect = remember(state) { f_2(state, compositionContext, null) }
        // Restarts the effect whenever state changes, cancelling the previous run; the same
        // MutableState is returned across recompositions.
        LaunchedEffect(state, block = effect as suspend CoroutineScope.() -> Unit)
        return compositionContext
    }

    // 3 when both the weight and the style apply, 1 for the weight only, 2 for the style only.
    fun compareWithThreshold(
        line: B_2,
        length: Int,
    ): Int {
        val lineContains: Boolean = line.compareTo(
            B_2.d
        ) >= 0
        val lineLong = lineContains
        val length1 = w_2.a(
            length, 1
        )
        val lengthLong = length1
        // Zero when neither check holds. The line check supplies bit 1 and the length check bit 2,
        // so the result works as a bit mask.
        return if (lengthLong && lineLong) 3 else if (lineLong) 1 else if (lengthLong) 2 else 0
    }

    /**
     * Slices from G_2.e to G_2.d of state.b. The before-cursor slice ends at that e position and
     * the after-cursor slice starts at that d position, so the three slices are adjacent.
     */
    fun getSelectedText(state: I_2): J1.b_2 {
        val text = state.a
        return text.subSequence(G_2.e(
            state.b), G_2.d(
            state.b))
    }

    fun getTextAfterCursor(state: I_2, length: Int): J1.b_2 {
        val text = state.a
        // The end is clamped to the text length, so length 10 at position 95 of a 100-char text
        // gives 95..100.
        return text.subSequence(G_2.d(
            state.b), Math.min(
            G_2.d(
                state.b
            ) + length, state.a.a.length))
    }

    fun getTextBeforeCursor(state: I_2, length: Int): J1.b_2 {
        // The start is clamped at zero, so length 10 at position 3 gives 0..3.
        return state.a.subSequence(
            Math.max(
                0, G_2.e(
                    state.b
                ) - length
            ), G_2.e(
                state.b
            )
        )
    }

    /**
     * Style indices outside 0..3 throw. Time styles 0 and 1 share one zone-bearing pattern. For
     * example, (2, 3) gives "MMM d, yyyy h:mm a", always in Locale.US.
     */
    fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        val datePattern = when (dateStyle) {
            0 -> "EEEE, MMMM d, yyyy"
            1 -> "MMMM d, yyyy"
            2 -> "MMM d, yyyy"
            3 -> "M/d/yy"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        }

        val timePattern = when (timeStyle) {
            0, 1 -> "h:mm:ss a z"
            2 -> "h:mm:ss a"
            3 -> "h:mm a"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }

        // Combine the date and time patterns
        val pattern = "$datePattern $timePattern"

        // Create the SimpleDateFormat instance with the combined pattern
        return SimpleDateFormat(pattern, Locale.US)
    }

    /**
     * Every handler in jg.e_2.a is tried, and one failing handler does not stop the rest.
     * Afterwards e still reaches the thread's uncaught handler, even when all handlers succeeded.
     */
    fun handleCoroutineException(
        context: CoroutineContext,
        e: Throwable,
    ) {
        for (handler: eg.z_2 in jg.e_2.a) {
            try {
                handler.handleException(
                    e
                )
            } catch (handlerException: Throwable) {
                // A handler that rethrows e itself is reported as is rather than wrapped with e as
                // both cause and suppressed.
                val result = if (e === handlerException) e else {
                    val result =
                        RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                    result.addSuppressed(
                        e
                    )
                    result
                }
                val currentThread = Thread.currentThread()
                val uncaughtExceptionHandler = currentThread.uncaughtExceptionHandler
                uncaughtExceptionHandler.uncaughtException(
                    currentThread,
                    result
                )
                continue
            }
        }
        try {
            // Any failure while attaching the context detail is ignored so that e is still
            // delivered below.
            e.addSuppressed(jg.f_2(context))
        } catch (ignored: Throwable) {
        }
        val currentThread = Thread.currentThread()
        val uncaughtExceptionHandler = currentThread.uncaughtExceptionHandler
        uncaughtExceptionHandler.uncaughtException(
            currentThread,
            e
        )
    }

    /**
     * The result is always 0..31; for example, input 992 shifted by 5 gives 31.
     */
    fun extractBits(input: Int, shash: Int): Int = input shr shash and
            0x1F


    /**
     * Only an amount below 1 that is not NaN changes the color; 1, larger values and NaN return it
     * unchanged.
     */
    fun scaleAlpha(color: Long, amount: Float): Long =
        if (!amount.isNaN() && amount < 1.0f) z_2.b(
            color,
            z_2.d(color) * amount
        ) else color


    fun throwIfDebug(e: Exception) {
        if (debug) {
            // Only the string form of e goes into the new exception, not e as its cause.
            throw DebugException(String.format("%s", e))
        }
    }

    fun throwIfDebugWithMessage(message: String, e: Throwable) {
        if (debug) {
            throw DebugException(String.format("%s - %s", message, e))
        }
    }


    /**
     * Never returns normally. A null serialName means the discriminator was missing; otherwise the
     * message names the unknown subclass.
     */
    fun throwSubclassNotFound(serialName: String?, baseClass: KClass<*>) {
        val scope = "in the polymorphic scope of '${baseClass.simpleName}'"
        val message = if (serialName == null) {
            "Class discriminator was missing and no default serializers were registered $scope."
        } else {
            "Serializer for subclass '$serialName' is not found $scope.\n" +
                    "Check if class with serial name '$serialName' exists and serializer is registered in a corresponding SerializersModule.\n" +
                    "To be registered automatically, class '$serialName' has to be '@Serializable', and the base class '${baseClass.simpleName}' has to be sealed and '@Serializable'."
        }
        throw pg.h_2(message)
    }

    /**
     * Based on the monotonic nanoTime clock, so only differences between calls are meaningful.
     */
    fun currentTimeMicros(): Long = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())

    override fun a(input: String): Rg.c_2 = Tg.c_2.a

    override fun c(): Any? = jb.i_2<Any?>()

    /**
     * The map is ignored, and the returned task is already complete with null, so the chain
     * continues at once.
     */
    override fun then(input: Map<String?, Boolean?>?): Task<Void?> {
        GoogleApiAvailability.c
        return Tasks.forResult<Void?>(
            null
        )
    }
}

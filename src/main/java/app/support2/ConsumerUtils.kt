package app.support2

import J1.m_2
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import app.measurement.ThankYouBinding
import com.google.android.gms.internal.measurement.zzpb
import com.google.android.gms.internal.measurement.zzpk
import com.google.android.gms.internal.measurement.zzqo
import com.google.android.gms.internal.measurement.zzra
import com.google.android.gms.internal.measurement.zzrd
import com.stripe.android.core.strings.IdentifierResolvableString
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.core.strings.StaticResolvableString
import com.stripe.android.model.ConsumerSessionLookup
import flags.FlagSupplier
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import org.json.JSONObject
import stripe.model.StripeModelParser

open class ConsumerUtils(
    @JvmField val kind: Int,
) : StripeModelParser<ConsumerSessionLookup>, ThankYouBinding, FlagSupplier<Any> {
    override fun getDefaultInstance(): Any = when (kind) {
        10 -> zzrd.zzc()
        11 -> zzra.zzc()
        12 -> zzpb.zzal()
        13 -> zzpb.zze()
        14 -> zzqo.zzb()
        else -> zzpk.zzb()
    }

    override fun createSkipListMap() = ConcurrentSkipListMap<Any, Any>()

    override fun fromJson(json: JSONObject): ConsumerSessionLookup {
        // This is true only when the key is present and holds true.
        val exists = json.has("exists") && json.optBoolean("exists", false)
        val session = json.let { Sc.f_2.a(it) }
        val error = Pb.a_2.g(json, "error_message")
        val pending = Pb.a_2.g(json, "publishable_key")

        return ConsumerSessionLookup(
            exists,
            session,
            error,
            pending,
        )
    }
}

inline val isMainThread: Boolean
    get() = Looper.myLooper() === Looper.getMainLooper()

fun createSourceReader(json: ug.b_2, source: String): vg.H_2 = vg.H_2(source)

suspend fun LifecycleOwner.awaitResumed() {
    val resumed = CompletableDeferred<Unit>()

    withResumed {
        resumed.complete(Unit)
    }

    resumed.await()
}

suspend fun Job.joinSuspending() {
    // The job is cancelled first, so this returns only after the cancelled job has finished.
    cancel()
    join()
}

@OptIn(InternalCoroutinesApi::class)
fun CoroutineContext.ensureJobActive() {
    val job = this[Job]
    // A context without a Job never throws.
    if (job != null && !job.isActive) {
        throw job.getCancellationException()
    }
}

/**
 * @return the [Job] of this context; throws if the context has none.
 */
fun CoroutineContext.requireJob(): Job {
    val job = this[Job]
    if (job == null) {
        error("Current context doesn't contain Job in it: $this")
    }

    return job
}

/**
 * Reuses the cancellable continuation held by a dispatched continuation when one can be claimed,
 * otherwise creates a new one.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.getOrCreateCancellable(): eg.l_2<T> {
    // A plain continuation always gets a new instance; only dispatched continuations can hand one
    // back for reuse.
    if (this !is jg.g_2<*>) {
        return eg.l_2(1, this)
    }
    val updater = jg.g_2.u
    var claimed: eg.l_2<*>? = null
    // An empty slot is set to the marker and nothing is claimed. An eg.l_2 held there is taken by
    // swapping in the marker. The swap is retried while the slot still holds that instance. A
    // marker or Throwable just loops, and any other value is an error.
    loop@ while (true) {
        val state = updater.get(this)
        val marker = jg.h_2.b
        if (state == null) {
            updater.set(this, marker)
            break
        }
        if (state is eg.l_2<*>) {
            do {
                if (updater.compareAndSet(this, state, marker)) {
                    claimed = state
                    break@loop
                }
            } while (updater.get(this) === state)
            continue
        }
        if (state !== marker && state !is Throwable) {
            throw IllegalStateException("Inconsistent state $state")
        }
    }
    if (claimed != null) {
        val stateUpdater = eg.l_2.t
        val state = stateUpdater.get(claimed)
        var reused: eg.l_2<*>? = null
        // A claimed instance whose state is eg.t_2 with a non-null d is not reused. m() is called
        // on it and a new instance is made below.
        if (state is eg.t_2 && state.d != null) {
            claimed.m()
        } else {
            eg.l_2.f.set(claimed, 536870911)
            stateUpdater.set(claimed, eg.b_2.a)
            reused = claimed
        }
        if (reused != null) {
            return reused as eg.l_2<T>
        }
    }
    return eg.l_2(2, this)
}

inline val CoroutineContext.isActive: Boolean
    get() = this[Job]?.isActive ?: true

fun empty(): eg.n0_2 = eg.n0_2(null)

@OptIn(InternalCoroutinesApi::class)
fun Job.attachCompletionNode(node: eg.o0_2): DisposableHandle =
    when (this) {
        is eg.p0_2 -> this.Q(true, node)
        else -> this.invokeOnCompletion(node.j(), true, node::invoke)
    }

inline fun Int.isEqual(totalSize: Int): Boolean = this == totalSize

internal fun findLineIndex(i: Int, list: List<m_2>): Int {
    // Precondition: i must not pass the last entry's c, and list.last() throws on an empty list.
    require(i <= list.last().c) {
        "Index $i should be less or equal than last line's end ${list.last().c}"
    }
    var lo = 0
    var hi = list.size - 1
    // Entries are searched as [b, c) ranges. With [0,5) and [5,9), i = 7 gives 1. With i = 5 the
    // result is 1, because c is exclusive.
    while (lo <= hi) {
        val mid = (lo + hi).ushr(1)
        when {
            list[mid].b > i -> hi = mid - 1 // Mid is too big.
            list[mid].c <= i -> lo = mid + 1 // Mid is too small.
            // Mid is good, two checks above guarantee start <= index < end
            else -> return mid
        }
    }
    return -(lo + 1) // Coerces to inserting point, and negates.
}

/**
 * Returns the entry whose line range contains [lineIndex].
 * @return index of the entry or insert index with negative sign, if [lineIndex] has no matching entry
 */
internal fun findSpanIndex(lineIndex: Int, list: ArrayList<m_2>): Int {
    var lo = 0
    var hi = list.size - 1
    while (lo <= hi) {
        val mid = (lo + hi).ushr(1)
        when {
            // Entries are searched as [d, e) ranges. A gap before entry k returns -(k + 1).
            list[mid].d > lineIndex -> hi = mid - 1 // Mid is too big.
            list[mid].e <= lineIndex -> lo = mid + 1 // Mid is too small.
            else -> return mid // Mid is good.
        }
    }
    return -(lo + 1) //Coerces to inserting point, negates.
}

/**
 * @return Index of the entry whose range contains [fraction]; values outside the whole range
 * map to the first or last entry
 */
internal fun ArrayList<m_2>.findIndexByFraction(
    fraction: Float,
): Int {
    var lo: Int = 0
    var hi: Int = this.size - 1
    // Fractions at or below 0 map to index 0, and those at or past the last g map to the last
    // index. An empty list throws at last().
    if (fraction <= 0) return lo
    if (fraction >= this.last().g) return hi
    while (lo <= hi) {
        val mid = (lo + hi).ushr(1)
        when {
            this[mid].f > fraction -> hi = mid - 1 // Mid is too big.
            this[mid].g <= fraction -> lo = mid + 1 // Mid is too small.
            else -> return mid // Mid is good.
        }
    }
    return -(lo + 1) //Coerces to inserting point, negates.
}

internal inline fun ArrayList<m_2>.forEachLineInRange(
    visibleBounds: Long,
    function: (m_2) -> Unit,
) {
    var currentIndex = findLineIndex(J1.G_2.e(visibleBounds), this)
    repeat(this.size - currentIndex) {
        val line = this[currentIndex]
        // The walk stops at the first line whose b reaches the d bound. Lines with b equal to c
        // are skipped without calling function.
        if (line.b >= J1.G_2.d(visibleBounds)) {
            return
        }
        if (line.b != line.c) {
            function.invoke(line)
        }
        currentIndex++
    }
}

fun <T> newDeferredCoroutine(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> = iterator(block)

internal fun AnimatorSet.playTogetherWithDelay(items: ArrayList<Animator>) {
    var duration: Long = 0

    repeat(items.size) {
        val item = items[it]

        // The set must run as long as the item that ends last. With a 100 ms delay plus 300 ms and
        // 0 ms plus 250 ms, the result is 400.
        duration = maxOf(duration, item.startDelay + item.duration)
    }

    val delayAnimator = ValueAnimator.ofInt(0, 0)

    delayAnimator.duration = duration

    // The items list is changed in place: a value-less animator of that length is inserted first.
    items.add(0, delayAnimator)

    this.playTogether(items)
}

internal fun identifierResolvable(resId: Int) = IdentifierResolvableString(
    emptyList(),
    emptyList(),
    resId,
)

internal fun createIdentifierResolvable(
    formatArgs: Array<out Any?>,
    resId: Int,
    list: List<Any>,
) = IdentifierResolvableString(
    list,
    formatArgs.toList(),
    resId,
)

internal fun String.toStaticResolvable() = StaticResolvableString(this, emptyList())

internal fun resolveStrings(context: Context, list: List<Any?>) = list.map {
    if (it is ResolvableString) {
        it.resolve(context)
    } else {
        it
    }
}.toTypedArray()

fun Rect.toSize() = Size(width(), height())

/**
 * Runs [block] on [receiver] without dispatching and completes [scope] with its result.
 * Returns [COROUTINE_SUSPENDED] while the block or the scope is still running.
 */
internal fun <T> callWithCoroutine(
    scope: jg.s_2<T>,
    shouldThrow: Boolean,
    receiver: jg.s_2<T>,
    block: suspend jg.s_2<T>.() -> T,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: eg.O_2) {
        val cause = e.a
        scope.U(eg.u_2(false, cause))
        throw cause
    } catch (e: Throwable) {
        eg.u_2(false, e)
    }

    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }

    val state = scope.V(result)
    if (state === eg.q0_2.b) {
        return COROUTINE_SUSPENDED
    }
    scope.u0()

    if (state is eg.u_2) {
        if (!shouldThrow) {
            val cause = state.a
            // A timeout of this very scope hands back the block's own result
            if (cause is eg.F0_2 && cause.a === scope) {
                if (result is eg.u_2) {
                    throw result.a
                }
                return result
            }
        }
        throw state.a
    }

    return eg.q0_2.b(state)
}

fun throwMissingFieldException(seen: Int, goldenMask: Int, descriptor: SerialDescriptor): Nothing {
    val missingFields = ArrayList<String>()

    // Calculate the missing fields by checking each bit of the mask that was not seen
    var missingBits = goldenMask and seen.inv()

    for (index in 0 until 32) {
        if (missingBits and 1 != 0) {
            missingFields.add(descriptor.getElementName(index))
        }
        // ushr keeps the sign bit from filling back in, so all 32 bits are checked once.
        missingBits = missingBits ushr 1
    }

    // Get the serial name of the described type

    val serialName = descriptor.serialName

    // Construct a meaningful error message

    val errorMessage = when (missingFields.size) {
        1 -> "Field '${missingFields[0]}' is required for type with serial name '$serialName', " +
                "but it was missing"
        else -> "Fields $missingFields are required for type with serial name '$serialName', " +
                "but they were missing"
    }

    // Throw the exception

    throw MissingFieldException(missingFields, errorMessage, null)
}

internal inline fun <U> newPair(first: Serializable, second: U) =
    Pair(first, second)

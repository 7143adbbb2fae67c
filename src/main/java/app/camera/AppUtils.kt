/*
 * Groups standalone helpers in a companion object with a small factory class. Flows and suspend
 * producers become remembered Compose MutableState values, which a LaunchedEffect keeps updated.
 * Other helpers await a Tasks result in a coroutine, cast serialization codecs to their Json
 * forms, tag Mapbox URLs, turn errors into display strings, and short-circuit RxJava sources whose
 * upstream is a Callable. On the instance side, kind is fixed at construction and chooses what get
 * and construct return, while create builds a reference cleaner and starts its background thread.
 */
package app.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DerivedStateObserver
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import app.misc.ElementLabel
import cleanup.CleanupAction
import cleanup.ReferenceCleaner
import cleanup.TrackedReference
import com.google.android.gms.internal.measurement.zzpb
import com.google.android.gms.internal.measurement.zzpe
import com.google.android.gms.internal.measurement.zzqo
import com.google.android.gms.tasks.Task
import com.mapbox.mapboxsdk.Mapbox
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.core.strings.StaticResolvableString
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import components.LabelText
import errors.ConnectionException
import executors.ImmediateExecutor
import factory.ContainerConstructor
import flags.FlagSupplier
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.Observer
import io.reactivex.SingleSource
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function as RxFunction
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.single.SingleToObservable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import payments.R
import requirements.RequirementSource
import snapshot.DerivedStateLocals
import supply.InstanceSource
import tasks.ContinuationListener
import text.resourceString
import threads.ReferenceQueueTask
import ui.resolveString
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class AppUtils(val kind: Int) : ContainerConstructor, InstanceSource, FlagSupplier, InstanceFactory {

    companion object {
        /**
         * 3 * 60 * 1000 = 180000 milliseconds, three minutes; it is a var on the companion, so one
         * write changes it for every reader.
         */
        var cacheTimeoutMillis: Long = 3*60*1000L
        /**
         * Merging descendants makes accessibility services treat the label and anything inside it
         * as one node, announced as a single piece of text.
         */
        @Composable fun ElementLabel(
            element: ElementLabel,
            modifier: Modifier,
        ) {
            val text = resolveString(element.label)
            LabelText(text, modifier.semantics(mergeDescendants = true) {})
        }

        /**
         * Returns the decoder typed as JsonDecoder so a serializer can read Json trees; any other
         * format fails at once with IllegalStateException naming the actual decoder class.
         */
        fun asJsonDecoder(decoder: Decoder) = decoder as? JsonDecoder
            ?: throw java.lang.IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${decoder::class}"
            )

        fun asJsonEncoder(encoder: Encoder) = encoder as? JsonEncoder
            ?: throw java.lang.IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Encoder to be JsonEncoder, got ${encoder::class}"
            )

        /**
         * A task that has already finished returns or throws without suspending. The exception is
         * checked before isCanceled, so a failed task rethrows its own error, and a cancelled one
         * becomes a CancellationException, which ends the calling coroutine as cancelled rather
         * than failed.
         */
        suspend fun <T> Task<T>.await(): T {
            // fast path
            if (isComplete) {
                val e = exception
                return if (e == null) {
                    if (isCanceled) {
                        throw CancellationException("Task $this was cancelled normally.")
                    } else {
                        result
                    }
                } else {
                    throw e
                }
            }
            // Otherwise the coroutine suspends; the listener runs on ImmediateExecutor, on
            // whichever thread completes the task, and resuming cont is left to
            // ContinuationListener.
            return suspendCancellableCoroutine { cont ->
                addOnCompleteListener(ImmediateExecutor, ContinuationListener(cont))
            }
        }

        /**
         * Matching the exact domain or a dot-prefixed suffix keeps a host such as notmapbox.com
         * out. urlPosition 0 means no query yet, so api.mapbox.com at position 0 with offline
         * localization off gives url + "?sku=" plus the current SKU token; any other position
         * appends with "&".
         */
        fun appendMapboxQuery(host: String, urlPosition: Int, url: String, shouldUseOfflineLocalization: Boolean): String {
            var newUrl = url
            if (host == "mapbox.com" || host.endsWith(".mapbox.com") || host == "mapbox.cn" || host.endsWith(".mapbox.cn")) {
                newUrl += if(urlPosition == 0) "?"
                else "&"
                newUrl += if(shouldUseOfflineLocalization) "offline=true"
                else "sku=" + Mapbox.getSkuToken()
            }
            return newUrl
        }
        fun checkNotNull(`object`: Any?, errorMessageSupplier: String): Unit {
            if (`object` == null) {
                throw NullPointerException(errorMessageSupplier)
            }
        }
        /**
         * min is tested first, so when min exceeds max it wins: clampFloat(5f, 10f, 0f) returns
         * 10f, and clampInt behaves the same.
         */
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            return if (value < min) min else if (value > max) max else value
        }
        fun clampInt(value: Int, min: Int, max: Int): Int {
            return if (value < min) min else if (value > max) max else value
        }

        @Composable
        fun <T> collectAsState(flow: StateFlow<T>): MutableState<T> {
            // The flow's current value is read once as the initial state, so the first frame shows
            // data before collection starts.
            return collectAsState(flow, flow.value, EmptyCoroutineContext)
        }

        @Composable
        fun <T> collectAsState(flow: Flow<T>, initial: T, context: CoroutineContext = EmptyCoroutineContext): MutableState<T> {
            val producer: suspend (MutableState<T>) -> Unit = { state ->
                withContext(context) { flow.collect { value -> state.value = value } }
            }
            // remember has no keys, so initial only counts on first composition; after flow
            // changes, the state keeps the old value until the new flow emits.
            val result = remember { mutableStateOf(initial, structuralEqualityPolicy()) }
            // Keying on flow and context cancels the running collection and starts a new one when
            // either changes; leaving composition cancels it.
            LaunchedEffect(flow, context) { producer(result) }
            return result
        }

        fun derivedStateObservers(): MutableVector<DerivedStateObserver> {
            val observers = DerivedStateLocals.observers
            // The first call stores a new zero-capacity vector in DerivedStateLocals.observers,
            // and later calls get that same vector back.
            return observers.get() ?: MutableVector<DerivedStateObserver>(0).also { observers.set(it) }
        }

        fun <T> derivedStateOf(calculation: () -> T): State<T> {
            return androidx.compose.runtime.derivedStateOf(calculation)
        }

        fun intEquals(a: Int, b: Int) = a == b
        /**
         * A ConnectionException maps to the connection-error string resource; any other error
         * shows its localized message as is, and only a null message falls back to the
         * internal-error resource.
         */
        fun toResolvableString(e: Throwable): ResolvableString {
            return when(e) {
                is ConnectionException -> resourceString(emptyArray(), R.string.stripe_failure_connection_error, emptyList())
                else -> e.localizedMessage?.let { message -> StaticResolvableString(message, emptyList()) }
                    ?: resourceString(emptyArray(), R.string.stripe_internal_error, emptyList())
            }
        }
        /**
         * Kotlin all stops at the first unmet requirement and returns true when requirementsFor
         * yields nothing, so a source with no requirements always matches.
         */
        fun allMatch(source: RequirementSource, metadata: PaymentMethodMetadata): Boolean {
            // check that all items pass the predicate
            return source.requirementsFor(metadata.p()).all { requirement ->
                requirement.isMetBy(metadata)
            }
        }

        fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> {
            return androidx.compose.runtime.mutableStateOf(value, policy)
        }

        @Composable
        fun <T> produceState(initialValue: T, producer: suspend (MutableState<T>) -> Unit): MutableState<T> {
            val result = remember { mutableStateOf(initialValue, structuralEqualityPolicy()) }
            // Keyed on Unit, the effect starts producer once for the composition's lifetime; a
            // different producer passed on recomposition is ignored.
            LaunchedEffect(Unit) { producer(result) }
            return result
        }

        @Composable
        fun <T> rememberUpdatedState(newValue: T): MutableState<T> {
            // The same remembered state is overwritten on each recomposition, so effects reading
            // value see the latest argument; structural equality means an equal newValue sends no
            // change notification.
            return remember { mutableStateOf(newValue, structuralEqualityPolicy()) }.apply { value = newValue }
        }

        fun <T> snapshotFlow(block: () -> T): Flow<T> {
            // block runs and its result is emitted once per collection, then the flow completes.
            return flow { emit(block()) }
        }

        /**
         * Returns false when o is not a Callable, so the caller subscribes the usual way; true
         * means observer has already been handled. A null call result completes at once; a
         * non-null one is mapped and subscribed.
         */
        fun tryCallableAsCompletable(o: Any?, mapper: RxFunction<Any, Any?>, observer: CompletableObserver): Boolean {
            if (o !is Callable<*>)  {
                return false
            }
            val callable = o as Callable<*>?
            val result: CompletableSource?
            try  {
                val o1 = callable!!.call()
                result = if (o1 != null) {
                    // A mapper returning null makes requireNonNull throw NullPointerException,
                    // which the catch below delivers to observer as an error.
                    ObjectHelper.requireNonNull(mapper.apply(o1), "The mapper returned a null CompletableSource") as CompletableSource
                } else {
                    null
                }
            }  catch (ex: Throwable) {
                // Fatal errors are rethrown; others go out after onSubscribe, because observers
                // expect onSubscribe before any terminal signal.
                Exceptions.throwIfFatal(ex)
                observer.onSubscribe(EmptyDisposable.INSTANCE)
                observer.onError(ex)
                return true
            }
            if (result == null) {
                observer.onSubscribe(EmptyDisposable.INSTANCE)
                observer.onComplete()
            } else {
                result.subscribe(observer)
            }
            return true
        }
        /**
         * Same contract for a plain Observer: MaybeToObservable.create adapts the mapped
         * MaybeSource so its success, completion or error reaches it.
         */
        fun tryCallableAsMaybe(o: Any?, mapper: RxFunction<Any, Any?>, observer: Observer<Any?>): Boolean {
            if (o !is Callable<*>) {
                return false
            }
            val callable = o as Callable<*>?
            val result: MaybeSource<Any?>?
            try {
                val o1 = callable!!.call()
                @Suppress("UNCHECKED_CAST")
                result = if (o1 != null) {
                    ObjectHelper.requireNonNull(mapper.apply(o1), "The mapper returned a null MaybeSource") as MaybeSource<Any?>
                } else {
                    null
                }
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (result == null) {
                EmptyDisposable.complete(observer)
            } else {
                result.subscribe(MaybeToObservable.create(observer))
            }
            return true
        }
        /**
         * Same flow with a SingleSource; a null call result still completes the observer with no
         * item.
         */
        fun tryCallableAsSingle(o: Any?, mapper: RxFunction<Any, Any?>, observer: Observer<Any?>): Boolean {
            if (o !is Callable<*>) {
                return false
            }
            val callable = o as Callable<*>?
            val result: SingleSource<Any?>?
            try {
                val o1 = callable!!.call()
                @Suppress("UNCHECKED_CAST")
                result = if (o1 != null) {
                    ObjectHelper.requireNonNull(mapper.apply(o1), "The mapper returned a null SingleSource") as SingleSource<Any?>
                } else {
                    null
                }
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (result == null) {
                EmptyDisposable.complete(observer)
            } else {
                result.subscribe(SingleToObservable.create(observer))
            }
            return true
        }
    }

    /**
     * Each listed kind calls a different static accessor; kinds 9 to 11 are converted with toInt,
     * and every other kind, 4 included, takes the last branch.
     */
    override fun get(): Any {
        return when(kind) {
            9 -> zzpe.zza().toInt()
            10 -> zzpb.zzX().toInt()
            11 -> zzpb.zzaa().toInt()
            12 -> zzqo.zzf()
            else -> zzpb.zzf()
        }
    }

    override fun create(container: InstanceContainer): Any {
        // The cleaner's own set gets a TrackedReference to the cleaner with a CleanupAction. Each
        // call starts a new daemon thread running ReferenceQueueTask over that queue and set; as a
        // daemon it does not keep the JVM alive at exit.
        val cleaner = ReferenceCleaner()
        val callback = CleanupAction()
        val queue = cleaner.queue
        val phantomSet = cleaner.references
        phantomSet.add(TrackedReference(cleaner, queue, phantomSet, callback))
        val service = ReferenceQueueTask(5, queue, phantomSet)
        val thread = Thread(service, "MlKitCleaner")
        thread.isDaemon = true
        thread.start()
        return cleaner
    }

    override fun construct(): Any {
        return when(kind) {
            // Both use natural ordering with no comparator, so keys or elements must be mutually
            // Comparable or insertion throws ClassCastException.
            4 -> TreeMap<Any, Any>()
            else -> TreeSet<Any>()
        }
    }
}

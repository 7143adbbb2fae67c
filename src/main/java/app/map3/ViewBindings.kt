/*
 * Gathers unrelated helpers in one class. The instance side hands out fresh concurrent maps and a
 * flag default that depends on the constructor's variant. The companion holds functions for
 * pinnable composable items, view and navigation lookup, an instant-app check, camera change
 * builders, a blocking event subscription and int encoding. Its shared mutable state works in two
 * pairs: appContext with isInstantApp caches the instant-app answer, and cameraChangeFactory must
 * be assigned before any camera builder runs. The two blocking subscribe functions route events
 * through a queue that the calling thread drains.
 */
package app.map3

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.fragment.app.Fragment
import androidx.fragment.app.i_2
import androidx.navigation.e_2
import androidx.navigation.fragment.NavHostFragment
import app.appcompat.DrawableManager
import app.composable.ComposableLambda
import app.lazylayout.PinnableItem
import app.lazylayout.PinnableItemEffect
import app.lazylayout.PinnableItemRestarter
import app.lazylayout.PinnedItemList
import app.maps.CameraChange
import app.mapsinternal.CameraChangeFactory
import app.mapsmodel.RemoteCallException
import app.measurement.FlagValueSource
import app.measurement.Flags
import app.navigation.ViewNavigation
import app.pinnable.PinLocals
import app.pinnable.PinTarget
import app.platform.PlatformVersion
import app.runtime.Composer
import app.runtime.Effects
import app.runtime.LocalProviders
import app.runtime.RuntimeFlags
import app.rx.EventObserver
import app.rx.EventSource
import app.rxfunctions.Callback
import app.rxfunctions.CompletionAction
import app.rxhelpers.Checks
import app.rxhelpers.DefaultCallbacks
import app.rxnotify.Notifications
import app.rxobservers.CallbackObserver
import app.rxobservers.MapDisplay
import app.rxstate.DisposalState
import app.snapshot.SnapshotFrame
import app.supply.InstanceFactory
import app.work.GenerationalId
import app.work.WorkSpec
import com.google.android.gms.internal.measurement.zzqo
import com.google.android.gms.internal.measurement.zzqr
import com.google.android.gms.internal.measurement.zzrs
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

open class ViewBindings(val variant: Int) : InstanceFactory, FlagValueSource {

    /**
     * Each call returns a new, empty map; as a ConcurrentHashMap it rejects null keys and values
     * and can be shared across threads without outside locking.
     */
    override fun create(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

    // Default flag value, chosen by the variant this instance was made for.
    override fun zza(): Any {
        // Only 7 and 8 have their own branches; every other variant, including 0 and negatives,
        // takes the zzqo branch.
        return when (variant) {
            7 -> {
                val flags: List<*> = Flags.all
                zzrs.zzb()
            }
            8 -> {
                val flags: List<*> = Flags.all
                zzqr.zzi()
            }
            else -> {
                val flags: List<*> = Flags.all
                zzqo.zzg()
            }
        }
    }

    companion object {

        @JvmField
        var appContext: Context? = null

        @JvmField
        var isInstantApp: Boolean? = null

        @JvmField
        var cameraChangeFactory: CameraChangeFactory? = null

        // Remembers a pinnable item for the given key, keeps its pinning in sync with
        // the surrounding pin target and provides it to the content.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun providePinnableItem(
            key: Any?,
            index: Int,
            pinnedItemList: PinnedItemList,
            content: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            // dirty gives each parameter a bit field: key 0x6, index 0x30, pinnedItemList 0x180,
            // content 0xc00. When the caller's bits for a field are zero, the composer is asked,
            // and the field's higher bit is set if the argument changed or its lower bit if it did
            // not.
            val restartComposer = composer.startRestartGroup(-2079116560)
            var dirty = if ((changed and 6) == 0) {
                (if (restartComposer.changed(key)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (restartComposer.changedInt(index)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (restartComposer.changed(pinnedItemList)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (restartComposer.changed(content)) 2048 else 1024)
            }
            // 0x493 keeps bit 0 plus the lower bit of each field, and 1170 is 2+16+128+1024. The
            // body is therefore skipped only when all four arguments report unchanged, bit 0 is
            // clear and the composer is skipping.
            if ((dirty and 0x493) == 1170 && restartComposer.isSkipping()) {
                restartComposer.skipToGroupEnd()
            } else {
                // A new PinnableItem is made on first composition or when key or pinnedItemList is
                // a different instance. Otherwise the remembered one is reused, so its pin state
                // survives recomposition.
                val invalid = restartComposer.changedInstance(key) or restartComposer.changedInstance(pinnedItemList)
                var rememberedItem = restartComposer.rememberedValue()
                val empty = Composer.Empty
                if (invalid || rememberedItem === empty) {
                    rememberedItem = PinnableItem(key, pinnedItemList)
                    restartComposer.updateRememberedValue(rememberedItem)
                }
                val item = rememberedItem as PinnableItem
                val indexState = item.indexState
                val pinnedHandle = item.pinnedHandle
                val parentContainer = item.parentContainer
                // The index is written on every pass that does not skip, including passes that
                // reuse the item.
                indexState.setIntValue(index)
                val localPinTarget = PinLocals.localPinTarget
                val currentTarget = restartComposer.consume(localPinTarget) as PinTarget?
                val snapshot = SnapshotFrame.current()
                val readObserver = snapshot?.readObserver()
                // The target check and re-pinning run between enterUnobserved and exitUnobserved.
                // The finally restores the saved snapshot and read observer even if release or pin
                // throws.
                val previousSnapshot = SnapshotFrame.enterUnobserved(snapshot)
                try {
                    // If the surrounding pin target changed while the item is pinned (pin count
                    // above zero), the old handle is released and a new one is taken from the new
                    // target. The handle becomes null when there is no target.
                    if (currentTarget !== parentContainer.value) {
                        parentContainer.value = currentTarget
                        if (item.pinCountState.intValue() > 0) {
                            val handle = pinnedHandle.value as PinTarget.Handle?
                            handle?.release()
                            pinnedHandle.value = currentTarget?.pin()
                        }
                    }
                } finally {
                    SnapshotFrame.exitUnobserved(snapshot, previousSnapshot, readObserver)
                }
                val itemChanged = restartComposer.changedInstance(item)
                var rememberedEffect = restartComposer.rememberedValue()
                // The effect object is rebuilt only for a new item instance, and disposableEffect
                // is keyed on the item, so the effect restarts exactly when the item is replaced.
                if (itemChanged || rememberedEffect === empty) {
                    rememberedEffect = PinnableItemEffect(item, 0)
                    restartComposer.updateRememberedValue(rememberedEffect)
                }
                Effects.disposableEffect(item, rememberedEffect as (Any?) -> Any?, restartComposer)
                // Content sees this item as its pin target, so pins requested inside it go through
                // this item. The flags argument shifts content's bits from 0xc00 to 0x30, where
                // this function keeps its own second argument's field, and ORs in 8.
                LocalProviders.provide(localPinTarget.provides(item), content, restartComposer, ((dirty shr 6) and 0x70) or 8)
            }
            val scope = restartComposer.endRestartGroup()
            if (scope != null) {
                // The restarter is handed the caller's original changed value, not dirty.
                scope.updateScope = PinnableItemRestarter(key, index, pinnedItemList, content, changed)
            }
        }

        // Searches the direct children of a view group for a view with the given id.
        @JvmStatic
        fun findViewByIdDeep(view: View, id: Int): View? {
            // Only children are searched, each through its own findViewById, in child order. The
            // group itself is never matched, and a view that is not a ViewGroup gives null even if
            // its own id equals id.
            return if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val innerVal = view.getChildAt(i).findViewById<View>(id)
                    if (innerVal != null) {
                        return innerVal
                    }
                }
                null
            } else null
        }

        @JvmStatic
        fun Fragment.findNavController(): e_2 {

            // Walks from this fragment up the parent chain, checking this fragment first. It
            // returns the controller of the first NavHostFragment found, either as the fragment
            // itself or as its W().y.
            var parent: Fragment? = this
            while (parent != null) {

                if (parent is NavHostFragment) {
                    return parent.R0()
                }
                val primaryNavigationFragment = parent.W().y
                if (primaryNavigationFragment is NavHostFragment) {
                    return primaryNavigationFragment.R0()
                }
                parent = parent.parentFragment
            }

            // With no such ancestor, it uses the controller attached to this fragment's view.
            // Failing that, for an i_2, it uses the decor view of x0's window. With neither, it
            // throws IllegalStateException.
            val rootView = view
            if (rootView != null) {
                return ViewNavigation.navControllerOf(rootView)
            }
            val dialog = (this as? i_2)?.x0
            val dialogRootView = dialog?.window?.decorView
            if (dialogRootView == null) {
                throw IllegalStateException("Fragment $this does not have a NavController set")
            }
            return ViewNavigation.navControllerOf(dialogRootView)
        }

        @JvmStatic
        fun WorkSpec.convert(): GenerationalId {
            return GenerationalId(id, generation)
        }

        @JvmStatic
        fun getDrawable(context: Context, vector: Int): Drawable? {
            return DrawableManager.get().getDrawable(context, vector)
        }

        // The answer is cached for the last application context asked about.
        @JvmStatic
        @Synchronized
        fun Context.isInstantAppContext(): Boolean {
            // packageManager holds the application context. The cache hits only when that is the
            // very instance stored in appContext, so every context sharing that application
            // context shares the answer.
            val packageManager = applicationContext
            if (appContext != null && isInstantApp != null && appContext === packageManager) {
                return isInstantApp!!
            }
            // isInstantApp is cleared before computing. If the check below throws, later calls
            // recompute instead of returning the old answer for a different context.
            isInstantApp = null

            // Where the platform exposes the instant-app flag, the package manager answers.
            // Otherwise the answer is true only if this context's class loader can load the
            // instant-apps runtime class.
            isInstantApp = if (PlatformVersion.hasInstantAppApi()) {
                packageManager.packageManager.isInstantApp
            } else {
                try {
                    classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    true
                } catch (thr: ClassNotFoundException) {
                    false
                }
            }

            appContext = packageManager

            return isInstantApp!!
        }

        @JvmStatic
        fun intStateOf(value: Int): ParcelableSnapshotMutableIntState {
            val flag = RuntimeFlags.flag
            return ParcelableSnapshotMutableIntState(value)
        }

        @JvmStatic
        fun cameraChangeForLatLng(lng: LatLng): CameraChange {
            // A RemoteException from the factory is rethrown as RemoteCallException with the
            // original as cause; other exceptions pass through. The two builders below follow the
            // same steps.
            try {
                val factory = cameraChangeFactory
                com.google.android.gms.common.internal.m_2.i(factory, "CameraUpdateFactory is not initialized")
                val wrapper = factory!!.forLatLng(lng)
                return CameraChange(wrapper)
            } catch (e: RemoteException) {
                throw RemoteCallException(e)
            }
        }

        @JvmStatic
        fun cameraChangeForBounds(bounds: LatLngBounds, padding: Int): CameraChange {
            try {
                val factory = cameraChangeFactory
                com.google.android.gms.common.internal.m_2.i(factory, "CameraUpdateFactory is not initialized")
                val wrapper = factory!!.forBounds(bounds, padding)
                return CameraChange(wrapper)
            } catch (e: RemoteException) {
                throw RemoteCallException(e)
            }
        }

        @JvmStatic
        fun cameraChangeForLatLngZoom(lng: LatLng, zoom: Float): CameraChange {
            try {
                val factory = cameraChangeFactory
                com.google.android.gms.common.internal.m_2.i(factory, "CameraUpdateFactory is not initialized")
                val wrapper = factory!!.forLatLngZoom(lng, zoom)
                return CameraChange(wrapper)
            } catch (e: RemoteException) {
                throw RemoteCallException(e)
            }
        }

        // Delivers the source's events to the observer on the calling thread until it ends or is disposed.
        @JvmStatic
        fun <T> blockingSubscribe(source: EventSource<T>, observer: EventObserver<T>) {
            // This queue has no capacity limit, so a source that emits faster than the observer
            // consumes makes it grow without bound.
            val queue = LinkedBlockingQueue<Any>()
            val blockingObserver = MapDisplay<T>(queue)
            // The observer receives the wrapper before the source is subscribed, so it can dispose
            // it and end this loop.
            observer.onSubscribe(blockingObserver)
            source.subscribe(blockingObserver)
            var disposed: DisposalState
            var next: Any?
            do {
                // Disposal is checked before each wait and again before each delivery, so after
                // disposal no queued value reaches the observer.
                val state = blockingObserver.get()
                disposed = DisposalState.DISPOSED
                if (state === disposed) {
                    return
                }
                // poll returns at once when a value is ready, and only an empty queue blocks in
                // take. An interrupt while waiting disposes the wrapper, passes the
                // InterruptedException to observer.onError and returns.
                next = queue.poll()
                if (next == null) {
                    try {
                        next = queue.take()
                    } catch (e: InterruptedException) {
                        blockingObserver.dispose()
                        observer.onError(e)
                        return
                    }
                }
            } while (blockingObserver.get() !== disposed && next !== MapDisplay.TERMINATED && !Notifications.accept(observer, next))
        }

        @JvmStatic
        fun <T> blockingSubscribeWithCallbacks(
            source: EventSource<T>,
            onNext: Callback<T>,
            onError: Callback<Throwable>,
            onComplete: CompletionAction
        ) {
            // All three callbacks are checked before the source is subscribed, so a null one fails
            // without starting it.
            Checks.requireNonNull(onNext, "onNext is null")
            Checks.requireNonNull(onError, "onError is null")
            Checks.requireNonNull(onComplete, "onComplete is null")
            // DefaultCallbacks.EMPTY fills CallbackObserver's fourth argument. The call blocks
            // this thread until the stream ends, is disposed or the thread is interrupted.
            blockingSubscribe(source, CallbackObserver<T>(onNext, onError, onComplete, DefaultCallbacks.EMPTY))
        }

        // Big-endian encoding of the value.
        @JvmStatic
        fun intToBytes(input: Int): ByteArray {
            // Most significant byte first: 0x01020304 gives [1, 2, 3, 4], and -1 gives four 0xFF
            // bytes, each stored as the signed byte -1.
            val o = ByteArray(4)

            o[0] = ((input ushr 24) and 0xFF).toByte()
            o[1] = ((input ushr 16) and 0xFF).toByte()
            o[2] = ((input ushr 8) and 0xFF).toByte()
            o[3] = (input and 0xFF).toByte()

            return o
        }
    }
}

/*
 * Holds two untyped values and reads them according to which callback runs. As a factory, get()
 * treats both as value providers and pairs their results into a RegionViewModel. As a task
 * completion listener, onComplete treats them as a tracker and a completion source, and drops that
 * source from the tracker's pending sources. The list constructor first merges the items' streams
 * into a derived stream.
 */
package app.tasks

import app.trip.AppVersionRealmProxy
import app.trip.StreamListMapper
import app.trip.TripParkingRealmProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import inject.ValueFactory
import listeners.TaskTracker
import providers.ValueProvider
import region.RegionSource
import region.RegionViewModel
import state.DerivedStream
import stream.DataStream
import streams.Streams

class TaskCombiner : ValueFactory<RegionViewModel>, OnCompleteListener<Any> {

    /**
     * Neither field is typed, so each entry point casts to the type it needs; a value of the wrong
     * type fails only when that entry point is called, with a ClassCastException.
     */
    val primarySource: Any?
    val secondarySource: Any?

    constructor(index: Int?, items: List<TripParkingRealmProxy>) {
        primarySource = index
        secondarySource = buildSecondary(items)
    }

    constructor(first: Any?, second: Any?) {
        primarySource = first
        secondarySource = second
    }

    override fun get(): RegionViewModel {
        @Suppress("UNCHECKED_CAST")
        val a = (primarySource as ValueProvider<RegionSource>).get()
        @Suppress("UNCHECKED_CAST")
        val b = (secondarySource as ValueProvider<RegionSource>).get()
        return RegionViewModel(a, b)
    }

    override fun onComplete(task: Task<Any>) {
        val taskSource = primarySource as TaskTracker<*>
        val tcs = secondarySource as TaskCompletionSource<*>
        val lock = taskSource.lock
        // Removal holds the tracker's own lock, so it is serialized with any other code that locks
        // the same object.
        synchronized(lock) {
            taskSource.pendingSources.remove(tcs)
        }
    }

    companion object {
        /**
         * Combines the streams of the given items into a [DerivedStream].
         * Without items, a stream holding a single null is used instead.
         */
        private fun buildSecondary(tasks: List<TripParkingRealmProxy>): DerivedStream<*, *> {
            // Each item contributes one stream, in list order, and this one list feeds both the
            // core stream and the fallback mapper.
            val taskList = tasks.map { it.asStream() }

            val core: DataStream = if (taskList.isEmpty()) {
                Streams.of(null)
            } else {
                AppVersionRealmProxy(taskList.toTypedArray())
            }

            // The mapper is built even for an empty list; it then gets an empty list while the
            // core is the single-null stream.
            val fallback = StreamListMapper(taskList)
            return DerivedStream(core, fallback)
        }
    }
}

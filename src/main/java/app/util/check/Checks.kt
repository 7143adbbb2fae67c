/*
 * Gathers static precondition checks that throw on failure, plus unrelated utilities, all exposed
 * as JVM statics on the companion. As a ComponentCreator, an instance builds workers from a
 * request's ComponentDependency. drainLoop and checkTerminated share one DrainState. The loop
 * moves polled items into state.accept, and checkTerminated decides from cancelled, done, error
 * and emptiness when to clear, dispose and signal the observer. The atomic wip counter lets the
 * loop exit only when no new work arrived during a pass.
 */
package app.util.check

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import buffers.PollableQueue
import components.ComponentCreator
import components.ComponentRequest
import dependencies.ComponentDependency
import descriptors.DescriptorBuilder
import descriptors.TripSupportUpdateAction
import disposables.DisposableResource
import drain.DrainState
import layout.RealmList
import layout.ThankYouBinding
import model.PaymentIntentViewModel
import observers.StreamObserver
import queues.ClearableQueue
import services.ProvidedService

class Checks : ComponentCreator {
    /**
     * Each call builds a new ProvidedService.
     */
    override fun getWorker(request: ComponentRequest): Any? {
        return ProvidedService(request.get(ComponentDependency::class.java))
    }
    companion object {
        @JvmStatic
        fun findLastNode(list: RealmList): RealmList {
            // Climbs from the owner's node until the parent has no root, then returns that node's
            // outer coordinator; a null coordinator throws.
            var t: ThankYouBinding = list.owner.node
            // climb while the parent still has a root
            while (t.parent()?.root != null) {
                t.parent()?.root!!
                t = t.parent()!!.root!!
            }
            return t.chain.outer.coordinator()!!
        }
        @JvmStatic
        fun requireTrue(msg: String?, arg: Boolean) {
            // A null msg still produces the message text "null".
            if (!arg) {
                throw IllegalArgumentException(msg.toString())
            }
        }
        @JvmStatic
        fun requireTrueSilently(arg: Boolean) {
            if (!arg) {
                throw IllegalArgumentException()
            }
        }
        @JvmStatic
        fun checkIndexInRange(index: Int, min: Int, max: Int, name: String) {
            // Both bounds are inclusive: with min 0 and max 9, index 9 passes and 10 fails as too
            // high.
            if (index < min) {
                throw IllegalArgumentException(name + " is out of range of [" + min + ", " + max + "] (too low)")
            }
            if (index > max) {
                throw IllegalArgumentException(name + " is out of range of [" + min + ", " + max + "] (too high)")
            }
        }

        @JvmStatic
        fun checkNonNegative(arg: Int) {
            if (arg < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNonNullEntry(key: Any?, value: Any?) {
            // The key is tested first, so when both are null the message names the key.
            if (key == null) {
                throw NullPointerException("null key in entry: null=" + value.toString())
            }
            if (value == null) {
                throw NullPointerException("null value in entry: " + key.toString() + "=null")
            }
        }

        @JvmStatic
        @Composable
        fun isDarkTheme(): Boolean {
            // Reading LocalConfiguration recomposes the caller on configuration changes. The
            // masked bits must equal 32 exactly, so uiMode 33 gives true and 17 gives false.
            return (LocalConfiguration.current.uiMode and 48) == 32
        }

        @JvmStatic
        fun checkNotNegativeNamed(arg: Int, name: String) {
            if (arg < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $arg")
            }
        }
        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message.toString())
            }
        }

        @JvmStatic
        fun checkState(msg: String, arg: Boolean) {
            if (!arg) {
                throw IllegalStateException(msg)
            }
        }

        @JvmStatic
        fun drainLoop(queue: PollableQueue<*>, actual: StreamObserver<*>, disposable: DisposableResource?, state: DrainState) {
            var missed = 1
            while (true) {
                // Checked before any poll, so cancellation or a finished empty queue ends the
                // drain without taking an item.
                if (checkTerminated(state.done, queue.isEmpty(), actual, queue, disposable, state)) {
                    return
                }
                while (true) {
                    // done is read before poll. If it is true and the poll is empty, no item
                    // offered before completion is still waiting.
                    val d = state.done
                    val v = queue.poll()
                    val empty = v == null
                    if (checkTerminated(d, empty, actual, queue, disposable, state)) {
                        return
                    }
                    if (empty) {
                        break
                    }

                    state.accept(actual, v)
                }

                // Subtracts the units this pass handled, starting from one. If wip rose meanwhile,
                // for example to 3, the result 2 loops again, and the next subtraction of 2
                // reaches 0 and exits.
                missed = state.wip.addAndGet(-missed)
                if (missed == 0) {
                    break
                }
            }
        }

        @JvmStatic
        fun checkTerminated(d: Boolean, empty: Boolean, actual: StreamObserver<*>, q: ClearableQueue<*>, disposable: DisposableResource?, state: DrainState): Boolean {
            // Cancellation overrides everything: queued items are dropped, and this branch needs a
            // non-null disposable.
            if (state.cancelled) {
                q.clear()
                disposable!!.dispose()
                return true
            }

            // An error is signalled as soon as done is set, clearing any items still queued. Plain
            // completion waits until the queue is empty.
            if (d) {
                val ex = state.error
                if (ex != null) {
                    q.clear()
                    if (disposable != null) {
                        disposable.dispose()
                    }

                    actual.onError(ex)
                    return true
                } else if (empty) {
                    if (disposable != null) {
                        disposable.dispose()
                    }

                    actual.onComplete()
                    return true
                }
            }

            // If the queue is not done, or is done with items left, the caller keeps draining.
            return false
        }

        @JvmStatic
        fun firebaseConsoleUrl(projectId: String, appId: String): String {
            return "https://console.firebase.google.com/project/$projectId/performance/app/android:$appId"
        }

        @JvmStatic
        fun copyContents(source: PaymentIntentViewModel): PaymentIntentViewModel {
            val result = source.newInstance()
            // The indices follow the new instance's size, not the source's.
            for (i in 0 until result.size()) {
                result.set(i, source.get(i))
            }

            return result
        }

        @JvmStatic
        fun createEnumDescriptor(name: String, values: Array<out Enum<*>>, annotations: Array<String?>, entryAnnotations: Array<Array<Annotation>?>): TripSupportUpdateAction<*> {
            val enumDescriptor = DescriptorBuilder(name, values.size)
            var i = 0
            for (element in values) {
                // getOrNull lets annotations and entryAnnotations be shorter than values. A
                // missing or null name falls back to the constant's own name.
                var elementName = annotations.getOrNull(i)
                if (elementName == null) {
                    elementName = element.name
                }

                enumDescriptor.addElement(elementName, false)
                val aNotations = entryAnnotations.getOrNull(i)
                if (aNotations != null) {
                    for (annotation in aNotations) {
                        // attach the annotation to the element added last
                        val index = enumDescriptor.elementIndex
                        val elementAnnotations = enumDescriptor.elementAnnotations
                        // Each per-element list is created on its first annotation, with capacity
                        // 1.
                        var list = elementAnnotations[index]
                        if (list == null) {
                            list = ArrayList(1)
                            elementAnnotations[enumDescriptor.elementIndex] = list
                        }
                        list.add(annotation)
                    }
                }

                i += 1
            }

            val descriptor = TripSupportUpdateAction(name, values)
            descriptor.presetDescriptor = enumDescriptor
            return descriptor
        }

        @JvmStatic
        fun createEnumDescriptorSimple(name: String, values: Array<out Enum<*>>): TripSupportUpdateAction<*> {
            // No names, annotations or preset descriptor are applied here.
            return TripSupportUpdateAction(name, values)
        }
    }
}

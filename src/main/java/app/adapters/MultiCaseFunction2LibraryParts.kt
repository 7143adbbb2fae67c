// Not compiled (kept out of sources.list): the branches of MultiCaseFunction2.invoke() for kinds 0,
// 1, 3 and any kind above 6, moved here unchanged. They are library internals merged into the
// class by the minifier: three Compose content restarts of obfuscated Stripe/Compose composables,
// and kotlinx.coroutines' check of a flow emission's context (SafeCollector, ScopeCoroutine and
// Job.parentHandle are coroutines internals). Nothing in the build builds a MultiCaseFunction2
// with those kinds (ReportVehicleFragment and LastEndedTripsFragment use 2 and 4).
package app.adapters

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags
import app.misc.ComposableHelper
import app.ui.lambdas2.TextComposable
import app.ui.layout.ModifierComposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

            0 -> {
                // Composable restart: p1 is the Composer and p2 the changed flags, both cast so a
                // wrong caller fails fast with ClassCastException.
                val composer = p1 as Composer
                p2 as Int
                // The changed mask is always rebuilt from a fixed 1 rather than from p2, so the
                // incoming flags are cast but never used.
                val changed = updateChangedFlags(1)
                // owner must be a Function0 returning Unit?; it is handed to ClickableContent
                // along with the Composer and the rebuilt flags.
                ComposableHelper.ClickableContent(owner as Function0<Unit?>, composer, changed)
            }

            /**
             * Kind 1 follows the same steps as kind 0, except that owner must be a Modifier and
             * goes to ModifierComposable.Content; p2 is again cast and dropped.
             */
            1 -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = updateChangedFlags(1)
                ModifierComposable.Content(owner as Modifier, composer, changed)
            }

            /**
             * Kind 3 repeats those steps with owner as the String for TextComposable.Content, so
             * an instance of this kind whose owner is not a String fails on its first call.
             */
            3 -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = updateChangedFlags(1)
                TextComposable.Content(owner as String, composer, changed)
            }

            else -> {
                // Counts context elements matching the collector's context and rejects
                // emissions that come from a coroutine other than the collecting one.
                val count = p1 as Int
                // Fold step over the emission context: p1 is the running count, p2 the current
                // element; owner is the SafeCollector.
                val element = p2 as CoroutineContext.Element
                // The element's key picks the matching element from the collector's context; a key
                // the collector lacks gives null there.
                val key = element.key
                val collectElement = (owner as SafeCollector<*>).collectContext[key]
                val result: Int
                // Jobs are compared by ancestry rather than identity, because an emission inside a
                // scoped child coroutine still belongs to the collector.
                if (key === Job) {
                    // collectJob is null when the collector's context holds no Job, and then the
                    // walk must end at null for the emission to pass.
                    val collectJob = collectElement as Job?
                    var emissionParent: Job? = element as Job
                    // Climbs through ScopeCoroutine parents only; it stops at the collecting job,
                    // at a non-scope job, or when the chain runs out at null.
                    while (true) {
                        if (emissionParent == null) {
                            break
                        }
                        // A job that is not a ScopeCoroutine is where the emission actually
                        // belongs, so the walk stops there for the comparison below.
                        if (emissionParent === collectJob || emissionParent !is ScopeCoroutine<*>) {
                            break
                        }
                        // parentHandle?.parent moves one level up; a job with no parent handle
                        // yields null, which ends the walk.
                        emissionParent = emissionParent.parentHandle?.parent
                    }
                    // If the walk did not land on the collector's own job, the emission came from
                    // another coroutine and is rejected.
                    if (emissionParent !== collectJob) {
                        // For example, an emission from inside coroutineScope climbs from that
                        // ScopeCoroutine to the collecting job and passes, while an emission from
                        // a launch child stops at that child and ends up here.
                        val s = "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ${emissionParent}, expected child of ${collectJob}.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        throw IllegalStateException(s)
                    }
                    // A Job key counts only when the collector also had a job; two contexts
                    // without jobs add nothing.
                    result = if (collectJob != null) count + 1 else count
                } else {
                    // Int.MIN_VALUE marks a mismatch so the final count can never equal the
                    // collector's element count, e.g. MIN_VALUE + 3 stays negative.
                    result = if (element !== collectElement) Int.MIN_VALUE else count + 1
                }
                // The returned Int is the running total for the next fold step. For a collector
                // context of a job and a dispatcher, an emission with the same two folds from 0 to
                // 2; a different dispatcher leaves Int.MIN_VALUE or Int.MIN_VALUE + 1, depending
                // on element order.
                return result
            }

// Not compiled (kept out of sources.list): the branches of SwitchAction.invoke() for cases 1 to 6
// and 11 to 13, moved here unchanged. They are library internals merged into the class by the
// minifier: WorkManager's enqueueing of a work continuation (WorkManager 2.10 internals; 2.9.1 is
// served), Stripe's card number field, customer sheet, bank account collection, Google Pay
// launcher and 3DS2 contract internals (private or obfuscated members) and Compose/Stripe UI state
// under obfuscated names. Nothing in the build builds a SwitchAction.
package app.misc

import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewModelScope
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContractV2
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract
import com.stripe.android.uicore.elements.AddressType
import com.stripe.android.view.CardNumberEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

            // elevation shown once the content has been scrolled
            1 -> Dp(if ((target as v0.q0_2).a_5.p() > 0) 8f else 0f)
            2 -> {
                ((target as AddressType) as He.c_2).f().invoke()
                Unit
            }
            3 -> (target as Ke.c_2).b.value as Boolean
            /**
             * Case 4 enqueues the target continuation's work and schedules it when needed.
             */
            4 -> {
                // The cast fails with ClassCastException when target is not a
                // WorkContinuationImpl, before any work is done.
                val work = target as WorkContinuationImpl
                val TAG = U3.b_2.a
                // Cycle check runs before any database work, so a cyclic continuation throws
                // without touching storage.
                if (WorkContinuationImpl.hasCycles(work, HashSet())) {
                    // The message includes the continuation's own string form, identifying which
                    // chain was cyclic.
                    throw IllegalStateException("WorkContinuation has cycles (" + work + ")")
                }
                // WorkManager, database and configuration all come from the continuation itself,
                // so enqueueing and scheduling use the same instance.
                val workManager = work.workManagerImpl
                val database = workManager.workDatabase
                val configuration = workManager.configuration
                // Enqueue and the added check share one transaction; if either throws,
                // endTransaction rolls back because setTransactionSuccessful was never reached.
                database.beginTransaction()
                // beginTransaction sits outside the try, so a failure to start the transaction
                // skips endTransaction.
                val needsScheduling = try {
                    U3.c_2.a(database, configuration, work)
                    val added = U3.b_2.a(work)
                    database.setTransactionSuccessful()
                    // The try's value is added, so needsScheduling is set only when the whole
                    // block ran without throwing.
                    added
                } finally {
                    database.endTransaction()
                }
                // Scheduling happens after the transaction closes and only when the enqueue
                // reported new work.
                if (needsScheduling) {
                    Schedulers.schedule(configuration, workManager.workDatabase, workManager.schedulers)
                }
                Unit
            }
            5 -> (target as CardNumberEditText).W
            /**
             * Case 6 launches a block in the view model's own scope and returns Unit at once,
             * without waiting for the block.
             */
            6 -> {
                val vm = target as com.stripe.android.customersheet.h_2
                vm.viewModelScope.launch(block = Wb.s_2(vm, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }

            /**
             * Case 11 returns the activity's args; requireNotNull throws IllegalArgumentException
             * when the value is null.
             */
            11 -> requireNotNull((target as CollectBankAccountActivity).P.value as CollectBankAccountContract.Args?)
            12 -> {
                // A null args field is reported the same way an unset lateinit property would be.
                val args: GooglePayPaymentMethodLauncherContractV2.Args = (target as GooglePayPaymentMethodLauncherActivity).R
                    ?: throw UninitializedPropertyAccessException("lateinit property args has not been initialized")
                // The args, now known to be non-null, are handed on, and that call's result is the
                // branch's value.
                com.stripe.android.googlepaylauncher.i_2.a_2(args)
            }
            13 -> (target as Stripe3ds2TransactionContract.Args).u

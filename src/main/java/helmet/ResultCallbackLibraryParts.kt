// Not compiled (kept out of sources.list): the branches of ResultCallback.onActivityResult() for
// kind 1 and any kind above 1, moved here unchanged. Kind 1 is Stripe's Financial Connections sheet
// result (app.bank.FinancialConnectionsLauncher exists nowhere), merged into the class by the
// minifier; the last branch is a second copy of ChangePlanFragment's own photo picker results,
// which are built. Nothing in the build builds a ResultCallback with those kinds.
package helmet

import android.net.Uri
import com.miroza.android.payment.ChangePlanFragment
import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import app.bank.FinancialConnectionsLauncher

            /**
             * For kind 1, the value must be a Financial Connections sheet result and the target a
             * result adapter, whose callback receives the result unchanged; any other types make
             * the casts throw.
             */
            1 -> {
                // Unlike the Uri branch below, this cast is to a non-null type, so a null value
                // throws here instead of being passed on.
                val result = value as FinancialConnectionsSheetResult
                (target as FinancialConnectionsLauncher.ResultAdapter).callback.invoke(result)
            }
            else -> {
                // A null Uri is passed on unchanged, so onPhotoPicked must cope with the picker
                // being cancelled.
                val uri = value as Uri?
                (target as ChangePlanFragment).onPhotoPicked(uri)
            }

// Not compiled (kept out of sources.list): the branches of SwitchConsumer.invoke() for cases 0, 1,
// 3, 4 and any case above 7, moved here unchanged. They are library internals merged into the
// class by the minifier: Stripe's BECS debit bank lookup, CVC recollection, customer sheet and
// card brand handling (PaymentSelection is internal in the served Stripe 20.47.3; the rest is
// called under obfuscated names) and a Compose text state update under obfuscated names. Nothing
// in the build builds a SwitchConsumer with those cases (the app uses 2 and 6).
package app.misc

import Be.u_2
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.view.BecsDebitBanks

            /**
             * Case 0 suggests a bank name for the entered text from the target's bank list.
             */
            0 -> {
                val textFieldValue = a as String
                // Keeps banks whose prefix starts the entered text and returns the first match's
                // name, or null when none match or the text is empty of a known prefix.
                val filtered = (target as u_2).b.filter { textFieldValue.startsWith((it as BecsDebitBanks.Bank).a) }
                // Banks keep list order, so when two prefixes both start the text, e.g. "0" and
                // "01" for "012", the bank listed earlier wins.
                return filtered.map { (it as BecsDebitBanks.Bank).b }.firstOrNull() as String?
            }
            /**
             * Case 1 builds a value from text a and passes it to the target function.
             */
            1 -> {
                (target as (Any?) -> Any?).invoke(
                    com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.j_2.c_2(a as String)
                )
            }

            3 -> {
                (target as c1.h_2).b = B1.q1_2.p(a as y1.s_2)
            }
            /**
             * Case 4 wraps a new US bank account selection and passes it to the target.
             */
            4 -> {
                (target as com.stripe.android.customersheet.h_2)
                    .r(com.stripe.android.customersheet.d_2.d_3(a as PaymentSelection.New.USBankAccount))
            }

            else -> {
                (target as Rd.d_2).c.e(a as com.stripe.android.model.a_2)
            }

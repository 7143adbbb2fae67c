package app.ui2

import com.stripe.android.core.strings.ResolvableString

/**
 * Content that needs to be shown in the Bacs mandate confirmation screen.
 *
 * @property email The email address to display in the mandate.
 * @property nameOnAccount The name on the bank account to display in the mandate.
 * @property sortCode The sort code of the bank account to display in the mandate.
 * @property accountNumber The account number of the bank account to display in the mandate.
 * @property payer The "payer" paragraph of the mandate.
 * @property supportAddressAsHtml The "support address" paragraph of the mandate.
 * @property debitGuaranteeAsHtml The "debit guarantee" paragraph of the mandate.
 */
data class BacsContent(
    val email: String,
    val nameOnAccount: String,
    val sortCode: String,
    val accountNumber: String,
    val payer: ResolvableString,
    val supportAddressAsHtml: ResolvableString,
    val debitGuaranteeAsHtml: ResolvableString
) {
    /**
     * The output is labelled BacsMandateConfirmationViewState, not BacsContent. It prints the
     * email, account name, sort code and account number in full, so any log of this value contains
     * them.
     */
    override fun toString(): String =
        "BacsMandateConfirmationViewState(email=" + email + ", nameOnAccount=" + nameOnAccount + ", sortCode=" + sortCode +
            ", accountNumber=" + accountNumber + ", payer=" + payer + ", supportAddressAsHtml=" + supportAddressAsHtml +
            ", debitGuaranteeAsHtml=" + debitGuaranteeAsHtml + ")"
}

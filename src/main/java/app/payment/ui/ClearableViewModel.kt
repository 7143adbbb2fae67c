/*
 * One-method contract; VouchersViewModel clears its voucher store through it.
 */
package app.payment.ui

interface ClearableViewModel {
    fun clear()
}

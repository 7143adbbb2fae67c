/*
 * Callback interface taking the tapped row's id as a string.
 */
package app.payment.ui

/**
 * Told which voucher totals row was tapped (the row view's id, as text).
 */
fun interface TypeSelectedListener {
    /**
     * As a fun interface, it can be passed as a lambda.
     */
    fun onTypeSelected(id: String)
}

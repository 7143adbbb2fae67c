/*
 * Callbacks the unlock help sheet reports to. showHelp calls onDismissed before dismissing.
 */
package app.torronia

interface UnlockHelpListener {
    fun onRetryClicked()

    fun onDismissed()
}

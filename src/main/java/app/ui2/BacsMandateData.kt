/*
 * Plain value holder for a name, email, account number and sort code.
 */
package app.ui2

data class BacsMandateData(
    val name: String,
    val email: String,
    val accountNumber: String,
    val sortCode: String
)

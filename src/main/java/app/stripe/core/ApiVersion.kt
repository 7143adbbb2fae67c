/*
 * Builds a version header value: the base version followed by each beta code, all joined with
 * semicolons.
 */
package app.stripe.core

data class ApiVersion(
    val version: String = "2020-03-02",
    val betaCodes: Set<String>
) {

    val code: String
        get() = listOf(version).plus(betaCodes.map { it }).joinToString(";")

    companion object {
        val DEFAULT = ApiVersion(betaCodes = emptySet())
    }
}

/*
 * Resolves the backend base URL from a JVM system property, falling back to the caller's default
 * or, with no argument, to the built-in production URL.
 */
package app.service

/**
 * Where the backend is. The system property [BASE_URL_PROPERTY], when set, replaces every base URL
 * the code names (the API, the file and push-token hosts); without it each keeps its own.
 */
object ApiSettings {
    const val BASE_URL_PROPERTY = "app.api.url"

    const val DEFAULT_BASE_URL = "https://production.api.mobility.example/"

    @JvmStatic
    fun baseUrl(default: String = DEFAULT_BASE_URL): String = System.getProperty(BASE_URL_PROPERTY) ?: default
}

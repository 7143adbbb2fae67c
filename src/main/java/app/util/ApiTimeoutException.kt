package app.util

/** A call to a Google API that ran out of time; the ID-token fetch of AuthUtils reports it as offline. */
class ApiTimeoutException(message: String? = null) : Exception(message)

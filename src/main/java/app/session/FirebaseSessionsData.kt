package app.session

/** The Firebase sessions data. */
data class FirebaseSessionsData(val sessionId: String?) {}

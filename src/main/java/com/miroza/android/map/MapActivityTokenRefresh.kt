package com.miroza.android.map

import android.os.Bundle
import app.auth.util.AuthUtils
import java.io.IOException

suspend fun MapActivity.refreshToken(savedInstanceState: Bundle?) {
    val previousTokenExpiresAt = savedInstanceState?.getLong("tokenExpiresAt") ?: 0L
    // With no saved state the expiry reads as 0, so a fresh start refreshes too; only a saved
    // expiry still in the future skips the fetch.
    if (previousTokenExpiresAt > System.currentTimeMillis()) {
        return
    }

    try {
        // The false argument tries the cached lookup first; the true call is made only when that
        // yields no token.
        val result = AuthUtils.getTokenResultAwait(false)
        // No token from the cached lookup: force a refresh.
        if (result?.token == null) {
            AuthUtils.getTokenResultAwait(true)
        }
    } catch (exception: IOException) {
        exception.toString()
        // Only IOException is caught here; any other exception from fetchToken propagates to the
        // caller.
        crashlytics.recordException(exception)
    }
}

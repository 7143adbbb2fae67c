/*
 * Logs app events to Firebase Analytics. A caller takes an Event constant, attaches parameters
 * with withValue or withParam, and passes the constant to onEvent. onEvent copies every parameter
 * then on the constant into a Bundle.
 */
package com.miroza.android.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

// Written from its callers (MapActivity, AppUpdater): the app-level events, logged to Firebase.
class AnalyticsManager(context: Context) {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    enum class Event {
        APP_OPEN,
        APP_QUIT,
        APP_UPDATE,
        DEEP_LINK_UNLOCK,
        DEEP_LINK_VIEW,
        ERROR_END_RIDE,
        ERROR_PAYMENT,
        MEMORY_TRIM,
        NETWORK_OFFLINE,
        NETWORK_ONLINE,
        NFC_TAG,
        NFC_TAG_CONTENT,
        NFC_TAG_EXTRA,
        NFC_TAG_RECORD,
        NFC_TAG_UNLOCK,
        NFC_TAG_VIEW,
        SHORTCUT_RIDE,
        SUPPORT_HELMETS;

        /** Parameters logged with the event; they stay on the shared constant until set again. */
        val params: MutableMap<String, String?> = mutableMapOf()

        fun withValue(value: String?): Event = withParam("value", value)
    }

    /** Records the user's plan as a user property, so later events can be told apart by plan. */
    fun setPlan(plan: String?) {
        firebaseAnalytics.setUserProperty("plan", plan)
    }

    /** Logs [event] under its lowercased name with its parameters. */
    fun onEvent(event: Event) {
        val bundle = Bundle()
        // A null value goes into the Bundle as null.
        event.params.forEach { (key, value) -> bundle.putString(key, value) }
        // Locale.US keeps the name the same on every device, so APP_OPEN is always logged as
        // "app_open".
        firebaseAnalytics.logEvent(event.name.lowercase(Locale.US), bundle)
    }
}

/**
 * apply returns the same constant, so calls chain. Setting a key twice keeps the last value.
 */
fun AnalyticsManager.Event.withParam(key: String, value: String?): AnalyticsManager.Event = apply { params[key] = value }

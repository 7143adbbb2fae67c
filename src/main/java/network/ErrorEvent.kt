/*
 * Each constant is one shared instance, so an errorCode set for one failure stays on that constant
 * for every later reader until it is set again. The many aliases reduce to three paths: titleResId
 * picks the text, iconResId the icon, and snackbar builds the view; code, reason and message all
 * read errorCode.
 */
package network

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.miroza.android.R

/**
 * Outcome of one fetch, as ApiResourceFetcher publishes it. Callers branch on the ordinal too, so
 * the declaration order is part of the contract: 0 success, 1 and 2 the login states, 12 and 13
 * the network errors, 16 the silent duplicate.
 */
enum class ErrorEvent {
    /** 0: 2xx, the body was fetched. */
    FETCHED_AND_STORED_RESOURCE,
    /** 1: 401, or the token could not be had; the user has to log in. */
    USER_NOT_LOGGED_IN,
    /** 2: 400 NOT_SIGNED_UP; the user has no profile yet. */
    USER_NOT_SIGNED_UP,
    /** 3: any other 400. */
    BAD_REQUEST,
    /** 4: 400 INSTRUCTION. */
    INSTRUCTION_REQUIRED,
    /** 5: 400 RESTRICTION. */
    RESTRICTION_APPLIES,
    /** 6: 400 VALIDATION. */
    VALIDATION_ERROR,
    /** 7: 400 PAYMENT_UNPAID_TRIP. */
    TRIP_PAYMENT_REQUIRED,
    /** 8: 400 PAYMENT_NO_METHODS. */
    PAYMENT_METHOD_REQUIRED,
    /** 9: an unexpected status code, or a failure that is no I/O error. */
    API_INCORRECT_USAGE,
    /** 10: 5xx other than 502. */
    SERVER_ERROR,
    /** 11: 404. */
    RESOURCE_NOT_FOUND,
    /** 12: 408, an I/O failure or an unreadable response. */
    NETWORK_ERROR,
    /** 13: no network, so the request was not sent. */
    OFFLINE,
    /** 14: the read timed out. */
    READ_TIMEOUT_ERROR,
    /** 15: 502, the server is unavailable. */
    BAD_GATEWAY,
    /** 16: the same key is already being fetched, so the request was not sent. */
    ALREADY_STARTED,
    /** 17 to 21: the outcomes of ringing a vehicle that the map reports. */
    VEHICLE_ALREADY_RINGING,
    VEHICLE_NOT_FOUND,
    VEHICLE_NOT_CLOSE_ENOUGH,
    NO_CLOSE_SCOOTERS,
    /**
     * New outcomes go after this one; inserting one anywhere earlier shifts the ordinals that
     * callers branch on.
     */
    NO_CLOSE_JUICERS;

    /** The server's error code that came with this outcome, if any. */
    var errorCode: String? = null

    val code: String?
        get() = errorCode

    val reason: String?
        get() = errorCode

    val message: String?
        get() = errorCode

    /** Text for this outcome; [default] (or the retry text) where it has none of its own. */
    fun titleResId(default: Int?): Int =
        when (this) {
            // Only these five outcomes have their own text; the rest take default, or the retry
            // text when default is null. Example: SERVER_ERROR with a null default gives
            // all_error_service_retry.
            USER_NOT_LOGGED_IN -> R.string.all_logged_out
            OFFLINE -> R.string.all_error_internet_access
            NETWORK_ERROR -> R.string.all_error_network
            READ_TIMEOUT_ERROR -> R.string.all_error_network_read_timeout
            BAD_GATEWAY -> R.string.unavailable_server
            else -> default ?: R.string.all_error_service_retry
        }

    /** Icon for this outcome; [default] where it has none of its own. */
    fun iconResId(default: Int?): Int? =
        when (this) {
            // Example: BAD_GATEWAY has its own text but no icon of its own, so it returns default.
            OFFLINE, NETWORK_ERROR, READ_TIMEOUT_ERROR -> R.drawable.ic_cloud_offline_pink_48dp
            else -> default
        }

    /**
     * These three forward a non-null default, so the retry text never comes from them.
     */
    fun mapMessage(default: Int): Int = titleResId(default)

    fun message(default: Int): Int = titleResId(default)

    fun getStringResource(default: Int): Int = titleResId(default)

    /**
     * Never null: an outcome without an icon of its own returns default.
     */
    fun mapDrawable(default: Int): Int = iconResId(default) ?: default

    fun getDrawableResource(default: Int): Int = mapDrawable(default)

    fun getMessage(context: Context, default: Int?): String = context.getString(titleResId(default))

    fun message(context: Context, default: Int?): String = getMessage(context, default)

    fun errorMessage(context: Context, default: Int?): String = getMessage(context, default)

    /**
     * A long snackbar with this outcome's text on the fragment's view; null while the fragment is
     * not added or has no view. Snackbar.make throws IllegalArgumentException when the view has no
     * suitable parent.
     */
    fun snackbar(fragment: Fragment, default: Int?): Snackbar? {
        // Checking isAdded first also keeps getString from throwing for a detached fragment.
        if (!fragment.isAdded) return null
        // An added fragment can still lack a view, before onCreateView or after onDestroyView.
        val view = fragment.view ?: return null
        return Snackbar.make(view, fragment.getString(titleResId(default)), Snackbar.LENGTH_LONG)
    }

    /**
     * These aliases build the same snackbar without showing it; callers must call show, as
     * showError does.
     */
    fun makeSnackbar(fragment: Fragment, default: Int?): Snackbar? = snackbar(fragment, default)

    fun createSnackbar(fragment: Fragment, default: Int?): Snackbar? = snackbar(fragment, default)

    fun toSnackbar(fragment: Fragment, default: Int?): Snackbar? = snackbar(fragment, default)

    fun errorSnackbar(fragment: Fragment, default: Int?): Snackbar? = snackbar(fragment, default)

    fun buildSnackbar(fragment: Fragment, default: Int?): Snackbar? = snackbar(fragment, default)

    fun showError(fragment: Fragment, default: Int?) {
        // Nothing appears when snackbar returns null.
        snackbar(fragment, default)?.show()
    }
}

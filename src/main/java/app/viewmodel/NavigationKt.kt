/*
 * Fragment helpers that open the store page, a plain URI, or a styled Custom Tab, falling back
 * when no handler exists. openCustomTab drops to openUri, which shows a Toast on failure. When the
 * fragment has no context, nothing is started.
 */
package app.viewmodel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.resources.ColorIds
import app.resources.StringResourceIds
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Tries the primary store URL, then the backup URL if no activity can handle it.
 */
fun Fragment.openPlayStore() {
    try {
        val uri = Uri.parse(getString(StringResourceIds.play_store_url))
        // NO_HISTORY keeps the opened screen off the history stack; NEW_DOCUMENT with
        // MULTIPLE_TASK launches it as a new task.
        val openIntent = Intent(Intent.ACTION_VIEW, uri).apply { flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK }
        context?.startActivity(openIntent)
    } catch (e: ActivityNotFoundException) {
        val uri = Uri.parse(getString(StringResourceIds.play_store_backup_url))
        val openIntent = Intent(Intent.ACTION_VIEW, uri).apply { flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK }
        context?.startActivity(openIntent)
    }
}

fun Fragment.openUri(uri: Uri) {
    val openIntent = Intent(Intent.ACTION_VIEW)
    openIntent.data = uri
    try {
        // Uses the fragment's own startActivity, unlike openPlayStore's context call.
        startActivity(openIntent)
    } catch (e: ActivityNotFoundException) {
        context?.let { context -> Toast.makeText(context, getString(StringResourceIds.all_error_opening_web_page), Toast.LENGTH_LONG).show() }
    }
}

fun Fragment.openCustomTab(url: String) {
    val builder = CustomTabsIntent.Builder()
    builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
    // Asks the tab to show the page title.
    builder.setShowTitle(true)

    context?.apply {
        // The toolbar colour is forced to be fully opaque
        val colorPrimary = 0xff000000.toInt() or ContextCompat.getColor(this, ColorIds.colorPrimary)
        val colorPrimaryDark = ContextCompat.getColor(this, ColorIds.colorPrimaryDark)
        // Colours and fade animations are applied only when a context exists; otherwise the tab
        // uses default styling.
        builder.setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder().setToolbarColor(colorPrimary).setSecondaryToolbarColor(colorPrimaryDark).build())
        builder.setStartAnimations(this, android.R.anim.fade_in, android.R.anim.fade_out)
        builder.setExitAnimations(this, android.R.anim.fade_in, android.R.anim.fade_out)
    }

    val customTab = builder.build()
    var uri = Uri.parse(url)
    if (uri.scheme == null) {
        uri = Uri.parse("https://$url")
    }
    try {
        context?.let { customTab.launchUrl(it, uri) }
    } catch (e: ActivityNotFoundException) {
        openUri(uri)
    } catch (e: IllegalStateException) {
        openUri(uri)
    }
}

package app.viewmodel

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.resources.ColorIds
import app.resources.StringResourceIds
import v.c_2

fun Fragment.openPlayStore() {
    try {
        // On ActivityNotFoundException the backup URL is opened instead; that second attempt is
        // not guarded.
        val uri = Uri.parse(getString(StringResourceIds.play_store_url))
        // NO_HISTORY keeps the store page off the back stack, and MULTIPLE_TASK with NEW_DOCUMENT
        // opens it in its own task.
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
        // With no app able to view the URI, a toast is shown instead, but only while a context
        // exists.
        startActivity(openIntent)
    } catch (e: ActivityNotFoundException) {
        context?.let { context -> Toast.makeText(context, getString(StringResourceIds.all_error_opening_web_page), Toast.LENGTH_LONG).show() }
    }
}

fun Fragment.openCustomTab(url: String) {
    val builder = c_2.d_2()
    builder.b(1)
    val customTabsIntent = builder.a
    // A value of 1 asks the tab to show the page title.
    customTabsIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)

    context?.apply {
        // The toolbar colour is forced to be fully opaque
        val colorPrimary = 0xff000000.toInt() or ContextCompat.getColor(this, ColorIds.colorPrimary)
        val colorPrimaryDark = ContextCompat.getColor(this, ColorIds.colorPrimaryDark)
        val bundle = Bundle()
        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorPrimary)
        bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", colorPrimaryDark)
        builder.d = bundle
        builder.c = ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out)
        customTabsIntent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
            ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
    }

    val customTab = builder.a()
    var uri = Uri.parse(url)
    if (uri.scheme == null) {
        uri = Uri.parse("https://$url")
    }
    // If the tab cannot be launched, the URI goes to openUri, which tries a plain view intent and
    // shows a toast if that also fails.
    try {
        context?.let { customTab.a(it, uri) }
    } catch (e: ActivityNotFoundException) {
        openUri(uri)
    } catch (e: IllegalStateException) {
        openUri(uri)
    }
}

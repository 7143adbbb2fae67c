/*
 * Shows a material button that callers can swap for a spinning CircularProgressDrawable while work
 * is in progress. The constructor inflates the layout, binds the button and the progress image,
 * resets to the button state and applies the XML text attribute. Callers then toggle between
 * showProgress and resetState themselves.
 */
package com.miroza.android.tool

import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StyleableIds
import bindings.ButtonWithProgressBinding
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Custom view button that show a progress instead of text when a fetching status is provided
 */
class ButtonWithProgress(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs) {

    private val views: ButtonWithProgressBinding
    /**
     * Built lazily by the first showProgress call and reused after that; resetState stops it only
     * if it exists.
     */
    private var circularProgressDrawable: CircularProgressDrawable? = null

    init {
        @Suppress("UNUSED_VARIABLE")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        @Suppress("UNUSED_VARIABLE")
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

        View.inflate(context, LayoutIds.button_with_progress, this)

        // Bind the child views, failing with the id of the first missing one
        var missingId = ResourceIds.actionButton
        // The progress view is looked up only after the button is found, so missingId ends on the
        // first view that is absent.
        val button = ViewBindings.findChildViewById<MaterialButton>(this, missingId)
        val progress = button?.let {
            missingId = ResourceIds.actionProgress
            ViewBindings.findChildViewById<ImageView>(this, missingId)
        }
        if (button == null || progress == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        views = ButtonWithProgressBinding(this, button, progress)

        // Begins with the button shown and the spinner hidden.
        resetState()

        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
                .apply {
                    try {
                        views?.button!!.text = getText(StyleableIds.ButtonWithProgress_text)
                    } finally {
                        recycle()
                    }
                }
    }

    /**
     * Can be called before showProgress has ever run, since the drawable is stopped only when it
     * exists.
     */
    fun resetState() {
        views.button.visibility = View.VISIBLE
        views.progress.visibility = View.GONE
        circularProgressDrawable?.stop()
    }

    fun showProgress() {
        // Fetching in progress, prepare the visibility of ProgressBar
        views.button.visibility = GONE
        views.progress.visibility = VISIBLE
        // Prepare the ProgressBar
        val context = context
        if (circularProgressDrawable == null) {
            // The three theme colours cycle in the spinner; the drawable is set on the image view
            // only once, at creation.
            circularProgressDrawable = CircularProgressDrawable(context).apply {
                strokeWidth = 8f
                centerRadius = 24f
                setColorSchemeColors(
                        ContextCompat.getColor(context, ColorIds.colorPrimary),
                        ContextCompat.getColor(context, ColorIds.colorPrimaryDark),
                        ContextCompat.getColor(context, ColorIds.colorPrimaryPale)
                )
                views?.progress?.setImageDrawable(this)
            }
        }

        circularProgressDrawable!!.start()
    }

    /**
     * Clicks go to the inner button only, so they stop while showProgress keeps it GONE.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        views.button.setOnClickListener(listener)
    }

    fun setText(resId: Int) {
        views.button.setText(resId)
    }

    /**
     * A null value leaves the button's text as it is; the field keeps the last value set here.
     */
    var text: String? = null
        set(value) {
            field = value
            value?.let { views.button.text = it }
        }
}

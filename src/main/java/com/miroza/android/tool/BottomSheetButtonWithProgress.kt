/*
 * Wraps a material button and an image view holding a spinning CircularProgressDrawable, so
 * callers can swap the button for the spinner while a fetch runs. The constructor inflates the
 * layout, binds both children, resets to the button state and then applies the icon and text
 * attributes from XML. updateFetchingStatus shows the spinner only for FETCHING_RESOURCE and falls
 * back to resetState for any other status. Clicks and text go straight to the inner button.
 */
package com.miroza.android.tool

import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StyleableIds
import bindings.BottomSheetButtonWithProgressBinding
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.content.ContextCompat
import network.fetch.FetchingStatus
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Custom view button that show a progress instead of text/icon when a fetching status is provided
 */
class BottomSheetButtonWithProgress(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs) {

    private val views: BottomSheetButtonWithProgressBinding
    /**
     * Created on the first FETCHING_RESOURCE update and reused afterwards; it is null until then,
     * which is why resetState stops it with a safe call.
     */
    private var circularProgressDrawable: CircularProgressDrawable? = null

    init {
        @Suppress("UNUSED_VARIABLE")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        @Suppress("UNUSED_VARIABLE")
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

        View.inflate(context, LayoutIds.bottom_sheet_button_with_progress, this)

        // Bind the child views, failing with the id of the first missing one
        var missingId = ResourceIds.actionButton
        // The progress lookup runs only when the button was found, so missingId names the first
        // absent view: with the button present and the progress absent, the message reports
        // actionProgress.
        val button = ViewBindings.findChildViewById<MaterialButton>(this, missingId)
        val progress = button?.let {
            missingId = ResourceIds.actionProgress
            ViewBindings.findChildViewById<ImageView>(this, missingId)
        }
        if (button == null || progress == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        views = BottomSheetButtonWithProgressBinding(this, button, progress)

        // Starts in the idle state, with the button visible and the spinner gone, before any
        // status is given.
        resetState()

        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.icon, android.R.attr.text))
                .apply {
                    try {
                        views.button.icon = getDrawable(StyleableIds.BottomSheetButtonWithProgress_icon)
                        views.button.text = getText(StyleableIds.BottomSheetButtonWithProgress_text)
                    } finally {
                        // The typed array must be recycled even if reading an attribute throws.
                        recycle()
                    }
                }
    }

    fun resetState() {
        views.button.visibility = View.VISIBLE
        views.progress.visibility = View.GONE
        circularProgressDrawable?.stop()
    }

    fun updateFetchingStatus(newFetchingStatus: FetchingStatus) {
        when {
            FetchingStatus.FETCHING_RESOURCE == newFetchingStatus -> {
                // Fetching in progress, prepare the visibility of ProgressBar
                views.button.visibility = GONE
                views.progress.visibility = VISIBLE
                // Prepare the ProgressBar
                val context = context
                if (circularProgressDrawable == null) {
                    // Stroke width and radius are in pixels; the drawable is attached to the image
                    // view once, so later starts only animate it.
                    circularProgressDrawable = CircularProgressDrawable(context).apply {
                        strokeWidth = 8f
                        centerRadius = 24f
                        setColorSchemeColors(
                            ContextCompat.getColor(context, ColorIds.colorPrimary),
                            ContextCompat.getColor(context, ColorIds.colorPrimaryDark),
                            ContextCompat.getColor(context, ColorIds.colorPrimaryPale)
                        )
                        views.progress.setImageDrawable(this)
                    }
                }

                // Non-null here because the branch above just assigned it when it was missing.
                circularProgressDrawable!!.start()
            }
            else -> resetState()
        }
    }

    /**
     * Routes the listener to the inner button, so it cannot fire while the button is GONE during a
     * fetch.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        views.button.setOnClickListener(listener)
    }

    fun setText(resId: Int) {
        (views.button as TextView).setText(resId)
    }

    /**
     * Setting null keeps the button's current text; the backing field only remembers the last
     * value and is never read back from the button.
     */
    var text: String? = null
        set(value) {
            field = value
            value?.let { views.button.text = it }
        }
}

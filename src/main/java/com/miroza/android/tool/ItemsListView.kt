/*
 * Shows a RecyclerView inside a pull-to-refresh layout and swaps it for a message with an icon and
 * a retry button when there is nothing to list. The constructor inflates the panel, binds its
 * three children and sets the refresh colours. Callers pick one state at a time with showItems,
 * showLoading, showMessage, showOfflineError or showResourceStatus. Each of these sets the
 * visibility of all three children and the refresh spinner together. The swipe and the retry
 * button share the listener given to setListener.
 */
package com.miroza.android.tool

import app.resources.ColorIds
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.ui.binding.PanelBinding
import app.viewmodel.IconHelper
import androidx.viewbinding.ViewBindings
import network.ErrorEvent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class ItemsListView(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {

    /**
     * Nulled when the view leaves the window; every member here reaches the children through it
     * with safe calls, so after that they leave the children untouched.
     */
    var binding: PanelBinding? = null
    private val iconLoader = IconHelper()

    val items: RecyclerView?
        get() = binding?.content as RecyclerView?

    init {
        // Inflated without attaching and then added explicitly, so the panel becomes a direct
        // child of the refresh layout.
        val layout = LayoutInflater.from(context).inflate(LayoutIds.items_list, this, false)
        addView(layout)

        // Bind the child views, failing with the id of the first missing one
        var missingId = ResourceIds.items
        // Each lookup runs only if the previous view was found, so missingId holds the id of the
        // first absent view when the exception is thrown.
        val content = ViewBindings.findChildViewById<RecyclerView>(layout, missingId)
        val titleView = content?.let {
            missingId = ResourceIds.missingContentPrompt
            ViewBindings.findChildViewById<MaterialTextView>(layout, missingId)
        }
        val actionButton = titleView?.let {
            missingId = ResourceIds.retryButton
            ViewBindings.findChildViewById<MaterialButton>(layout, missingId)
        }
        if (content == null || titleView == null || actionButton == null) {
            throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
        }
        binding = PanelBinding(layout as ConstraintLayout, content, titleView, actionButton, 1)

        setColorSchemeResources(ColorIds.colorPrimary, ColorIds.colorPrimaryDark)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }

    fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        binding?.let {
            (it.content as RecyclerView).apply {
                setHasFixedSize(true)
                // A new LinearLayoutManager is installed on every call, replacing any earlier one
                // along with the adapter.
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
        }
    }

    fun setListener(newListener: SwipeRefreshLayout.OnRefreshListener) {
        setOnRefreshListener(newListener)
        // The retry button triggers the same onRefresh as a swipe, so both paths reload through
        // one listener.
        binding?.buttonView?.setOnClickListener { newListener.onRefresh() }
    }

    fun showItems() {
        binding?.content?.visibility = View.VISIBLE
        binding?.titleView?.visibility = View.GONE
        binding?.buttonView?.visibility = View.GONE
        isRefreshing = false
    }

    fun showLoading() {
        binding?.content?.visibility = View.GONE
        binding?.titleView?.visibility = View.GONE
        binding?.buttonView?.visibility = View.GONE
        // Loading hides all children and relies on the refresh spinner alone.
        isRefreshing = true
    }

    fun setRecyclerViewOverScrollMode(newMode: Int) {
        binding?.content?.overScrollMode = newMode
    }

    fun showMessage(titleResId: Int, iconResId: Int? = null, showButton: Boolean = true) {
        // Without an icon id the report icon is used; if loading fails, the title keeps whatever
        // top drawable it had before.
        iconLoader.loadIcon(context, iconResId ?: DrawableRes.ic_report_fill_pink_48dp)?.let {
            binding?.titleView?.setCompoundDrawables(null, it, null, null)
        }
        binding?.content?.visibility = View.GONE
        binding?.titleView?.setText(titleResId)
        binding?.titleView?.visibility = View.VISIBLE
        binding?.buttonView?.visibility = if (showButton) View.VISIBLE else View.GONE
        isRefreshing = false
    }

    fun showOfflineError() {
        iconLoader.loadIcon(context, DrawableRes.ic_cloud_offline_pink_48dp)?.let {
            binding?.titleView?.setCompoundDrawables(null, it, null, null)
        }
        binding?.content?.visibility = View.GONE
        binding?.titleView?.setText(StringResourceIds.all_error_internet_access)
        binding?.titleView?.visibility = View.VISIBLE
        binding?.buttonView?.visibility = View.VISIBLE
        isRefreshing = false
    }

    /**
     * The replacement ids are handed to ErrorEvent's titleResId and iconResId, which choose the
     * text and icon for the status shown through showMessage.
     */
    fun showResourceStatus(resourceStatus: ErrorEvent, showButton: Boolean = true,
                           replaceTextResId: Int? = null, replaceDrawableId: Int? = null) {
        showMessage(
            titleResId = resourceStatus.titleResId(replaceTextResId),
            iconResId = resourceStatus.iconResId(replaceDrawableId),
            showButton = showButton
        )
    }
}

/*
 * Holds a nested progress indicator binding and the web view; getRoot returns the RelativeLayout
 * passed last, as a plain View. Nothing here inflates views.
 */
package databinding

import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.ProgressIndicatorBinding

/**
 * Binding of the restriction screen: its progress indicator over the restriction's web page.
 */
class RestrictionWebBinding(
    val progress: ProgressIndicatorBinding,
    val webView: WebView,
    private val rootLayout: RelativeLayout
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}

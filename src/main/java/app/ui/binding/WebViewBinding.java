/*
 * Pairs a WebView with its RelativeLayout parent, both supplied through the constructor; getRoot
 * returns the RelativeLayout, not the WebView.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    public final WebView webView;

    public final RelativeLayout caption;

    public WebViewBinding(RelativeLayout caption, WebView webView) {
        this.caption = caption;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return caption;
    }
}

/*
 * Keeps touched links inside WebViewFragment's view. When the hit test shows a touched element, it
 * loads the URL itself and returns true; otherwise false leaves loading to the WebView.
 */
package eda.android.marcos.shopinfo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FragmentWebViewClient extends WebViewClient {

    final WebViewFragment fragment;

    FragmentWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebView.HitTestResult result = view.getHitTestResult();
        // A null result or UNKNOWN_TYPE (0) means no touched element was found, so the default
        // loading path is used.
        if (null == result) {
            return false;
        } else if (WebView.HitTestResult.UNKNOWN_TYPE < result.getType()) {
            // A touched link opens in this view, so it builds the page history.
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}

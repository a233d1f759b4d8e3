/*
 * The chrome client WebViewFragment attaches to its WebView; it keeps the fragment and leaves
 * progress changes to the default WebChromeClient handling.
 */
package eda.android.marcos.shopinfo;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FragmentChromeClient extends WebChromeClient {

    final WebViewFragment fragment;

    FragmentChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}

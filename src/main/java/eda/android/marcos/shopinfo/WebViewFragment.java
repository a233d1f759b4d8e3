/*
 * Hosts one JavaScript-enabled WebView that loads a locale-dependent page from a fixed base URL.
 * onCreateView inflates the layout and sets FragmentWebViewClient so touched links load in place
 * and form history. The back key passes from BackKeyListener through FragmentHandler to goBack.
 * Both package-visible fields are assigned only in onCreateView, so the helpers rely on it having
 * run.
 */
package eda.android.marcos.shopinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import eda.android.marcos.AnimatedFragment;
import eda.android.marcos.R;

import java.util.Locale;

public class WebViewFragment extends AnimatedFragment {

    WebView webView = null;

    Handler handler = null;

    /**
     * Moves one page back in the WebView history; webView must already be set.
     */
    final void goBack() {
        this.webView.goBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        this.webView = view.findViewById(R.id.fragment_webview_content);
        this.webView.setWebViewClient(new FragmentWebViewClient(this));
        this.webView.setWebChromeClient(new FragmentChromeClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        Locale locale = Locale.getDefault();
        String url = "https://vendor.example/si/";
        // Japanese in Japan, English in any country and Chinese in China get a page file; other
        // locales load the bare directory URL.
        if (Locale.JAPAN.equals(locale)) {
            url = url +"index.html";
        }else if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())){
            url = url +"en.html";
        }else if (Locale.CHINA.equals(locale)) {
            url = url +"ch.html";
        }
        this.webView.loadUrl(url);
        this.webView.setVerticalScrollbarOverlay(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The handler exists before the key listener that posts to it is attached.
        this.handler = new FragmentHandler(this);
        this.webView.setOnKeyListener(new BackKeyListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

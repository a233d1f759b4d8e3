/*
 * Shows one JavaScript-enabled WebView that loads a locale-dependent page from a fixed base URL.
 * onCreateView inflates the layout and attaches FragmentWebViewClient, so touched links stay in
 * the view and build history. It also wires the back key: BackKeyListener posts to
 * FragmentHandler, which calls goBack. The webView and handler fields are package-visible for
 * those helpers and are set only in onCreateView.
 */
package eda.android.marcos.jewelry;

import android.annotation.SuppressLint;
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
     * Steps one page back; it must only run after onCreateView has set webView.
     */
    final void goBack() {
        this.webView.goBack();
    }

    @SuppressLint("SetJavaScriptEnabled") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        this.webView = view.findViewById(R.id.fragment_webview_content);
        this.webView.setWebViewClient(new FragmentWebViewClient(this));
        this.webView.setWebChromeClient(new FragmentChromeClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        Locale locale = Locale.getDefault();
        String url = "https://vendor.example/sp/";
        // Japanese in Japan, English in any country and Chinese in China get a page file; any
        // other locale loads the bare directory URL.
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
        // The handler is created before the key listener that sends to it is attached.
        this.handler = new FragmentHandler(this);
        this.webView.setOnKeyListener(new BackKeyListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

package eda.android.marcos.jewelry;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final WebViewFragment fragment;

    BackKeyListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only consumes the back key press while there is history; otherwise returns false so the
        // fragment or activity handles the key.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (this.fragment.webView.canGoBack())
                && (KeyEvent.ACTION_DOWN == event.getAction())) {
            this.fragment.handler.sendEmptyMessage(1);
            return true;
        }
        return false;
    }
}

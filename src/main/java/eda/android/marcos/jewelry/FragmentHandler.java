/*
 * BackKeyListener posts message 1, which makes the fragment call goBack on the handler's thread;
 * other message codes do nothing.
 */
package eda.android.marcos.jewelry;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
    final WebViewFragment fragment;

    FragmentHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            this.fragment.goBack();
            return;
        }
    }

}

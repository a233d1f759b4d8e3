/*
 * Chrome client set on the login WebView. It keeps a reference to its fragment and passes progress
 * changes straight to the default handling.
 */
package eda.android.marcos.login;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoginChromeClient extends WebChromeClient
{
  final WebLoginFragment fragment;
  
  LoginChromeClient(WebLoginFragment fragment) {
	  this.fragment = fragment;
  }
  
  @Override
  public void onProgressChanged(WebView webView, int progress)
  {
	  super.onProgressChanged(webView, progress);
  }
}

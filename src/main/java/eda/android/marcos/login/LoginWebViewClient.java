/*
 * Takes over every link the login WebView follows. With GPS off it shows the location dialog and
 * stays on the page. Otherwise it rewrites custom-scheme login links through buildLoginUrl and
 * loads the result itself.
 */
package eda.android.marcos.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import eda.android.marcos.c.LocationSettingsDialog;

class LoginWebViewClient extends WebViewClient
{
  final WebLoginFragment fragment;

  LoginWebViewClient(WebLoginFragment fragment)
  {
	  this.fragment = fragment;
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    if(!fragment.locationChecker.isGpsEnabled())
    {
      new LocationSettingsDialog(fragment.getActivity(), "\"sampleapp\"はGUARANTEEログインに位置情報を利用します。\nログインするには、位置情報サービスをオンにしてください。", null, 32);
      return true;
    }
    String login_url = url;
    if(url.contains("sampleapp://"))
    {
      	String basic_url = "https://member.sampleapp.example/api/member_login/";
    	login_url = fragment.buildLoginUrl(basic_url, url);
    }
    fragment.webView.loadUrl(login_url);
    // Returning true stops the WebView's own navigation, since the load above has already started.
    return true;
  }
}

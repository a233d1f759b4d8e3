/*
 * Shows the member login page in a WebView inside an animated fragment. onCreateView makes a
 * LocationTracker, offers location settings when GPS is off, picks a login URL, adds a locale page
 * name to it and loads it. LoginWebViewClient then reads locationChecker and webView to route
 * links, and buildLoginUrl turns custom-scheme links into a member-login API URL. The tracker's
 * updates stop in onDestroyView.
 */
package eda.android.marcos.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import eda.android.marcos.AnimatedFragment;
import eda.android.marcos.R;
import eda.android.marcos.c.LocationSettingsDialog;
import eda.android.marcos.c.LocationTracker;

import java.util.Locale;
import java.util.Map;

public class WebLoginFragment extends AnimatedFragment
{
  private static final Map<Locale, String> LOCALE_PAGES = new LocaleUrlMap();
  private static final String[] LOGIN_URLS = {"http://member.sampleapp.example/login/", "https://sampleapp.example/ga/"};
  private static final String TAG = WebLoginFragment.class.getSimpleName();
  AnimatedFragment host;
  LocationTracker locationChecker;
  WebView webView;
  
  public WebLoginFragment()
  {
    this.host = this;
    this.locationChecker = null;
    this.webView = null;
  }
  
  private WebView configureWebView(WebView view)
  {
	  view.setWebChromeClient(new LoginChromeClient(this));
	  view.setWebViewClient(new LoginWebViewClient(this));
    return view;
  }
  
  @SuppressLint("SetJavaScriptEnabled")
  private boolean loadContent(View view_root, String url)
  {
    // Returns true only when both the root view and the URL are present; otherwise it logs and
    // leaves the WebView untouched.
    boolean result = false;
    if(view_root == null)
    {
      Log.e(TAG, "view_root is null");
    }
    else if(url == null)
    {
      Log.e(TAG, "url is null");
    }
    else
    {
        webView = view_root.findViewById(R.id.fragment_webview_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        configureWebView(webView);
        result = true;
    }
    return result;
  }
  
  private View inflateWebPage(LayoutInflater layoutInflater, ViewGroup container, String url)
  {
    View view = layoutInflater.inflate(R.layout.fragment_webview, container, false);
    Locale locale = Locale.getDefault();
    // The lookup needs an exact match first. Japan gives index.html. United States misses here and
    // falls back to English below, which adds en.html. Taiwan Chinese matches neither China nor a
    // plain Chinese entry, so the URL stays unchanged.
    String localePage = LOCALE_PAGES.get(locale);
    if(localePage == null)
    {
      // A language page such as English serves every country.
      localePage = LOCALE_PAGES.get(new Locale(locale.getLanguage()));
    }
    if(localePage != null)
    {
    	StringBuilder new_url = new StringBuilder();
    	new_url.append(url);
    	new_url.append(localePage);
    	url = new_url.toString(); 
    }
    loadContent(view, url);
    return view;
  }
  
  private boolean isLoginBypassed()
  {
    boolean result;
    result = false;
    return result;
  }
  
  // Turns "sampleapp://login?id=<id>&<key>=<password>" into "<basic_url><id>/<password>".
  String buildLoginUrl(String basic_url, String base)
  {
	String result = "";
	StringBuilder new_url = new StringBuilder();
	
	String member_id = "";
	String password = "";
	// Example: for a link with id=42 followed by &pw=abc, removing the prefix leaves 42&pw=abc.
	// The id is read up to the first '&', and the password from after the next '=' to the end or a
	// NUL character, giving basic_url + 42/abc.
	String inputid_target = base.replace("sampleapp://login?id=", "");
	// If no '&' follows the id, charAt runs past the end and throws
	// StringIndexOutOfBoundsException.
	for(int i = 0; inputid_target.charAt(i) != '&'; i++)
	{
		member_id += inputid_target.charAt(i);
	}
	int i = inputid_target.indexOf('=') + 1;
	for(int j = inputid_target.length(); (i < j) && (inputid_target.charAt(i) != '\0'); i++)
	{
		password += inputid_target.charAt(i);
	}
	new_url.append(basic_url).append(member_id).append("/").append(password);
	result = new_url.toString();
	
	return result;
  }
  
  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
  {
    boolean bypassed = isLoginBypassed();
    View result = null;
    String url=null;
    
    // The tracker is made before the bypass check, so LoginWebViewClient and onDestroyView find
    // one once the view exists.
    locationChecker = new LocationTracker(getActivity());
    
    if (!bypassed)
    {
      if (!locationChecker.isGpsEnabled())
      {
    	  // The dialog only prompts. The page still loads, and LoginWebViewClient blocks links
    	  // until GPS is on.
    	  new LocationSettingsDialog(getActivity(), "\"sampleapp\"はGUARANTEEログインに位置情報を利用します。\nログインするには、位置情報サービスをオンにしてください。", null, 32);
      }
      url = LOGIN_URLS[0];
    }
    else
    {
      url = LOGIN_URLS[1];
    }
    
    if(url == null)
    {
      Log.e(TAG, "page_dir is null");
    }
    else
    {
      result = inflateWebPage(layoutInflater, viewGroup, url);
    }
    
    return result;
  }

  @Override
  public void onDestroyView()
  {
    // The tracker made with this view stops its GPS updates with it.
    locationChecker.removeUpdates();
    super.onDestroyView();
  }
}

/*
 * Maps exact locales to the page file name WebLoginFragment appends to its login URL.
 */
package eda.android.marcos.login;

import java.util.HashMap;
import java.util.Locale;

class LocaleUrlMap extends HashMap<Locale, String>
{
  LocaleUrlMap()
  {
    put(Locale.JAPAN, "index.html");
    put(Locale.ENGLISH, "en.html");
    put(Locale.CHINA, "ch.html");
  }
}

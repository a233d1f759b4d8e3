/*
 * Exercises TopActivity under Robolectric. It covers start-up notifications and the gallery, the
 * location-settings dialog, and switching content through the header and tabs. It also covers
 * locale pages and their back history, member-login app links, GPS update registration, back
 * navigation and fragment transit animations. The static helpers are shared with
 * GalleryFragmentTest, and touch and openSettings idle the main looper so that posted work has run
 * before the next assertion.
 */
package eda.android.marcos.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;

import eda.android.marcos.FadingImageView;
import eda.android.marcos.R;
import eda.android.marcos.login.WebLoginFragment;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest
{
    /**
     * Base of the member login page; the guarantee tab appends the locale page, such as en.html
     * for Locale.US.
     */
    static final String LOGIN = "http://member.sampleapp.example/login/";

    static TopActivity start()
    {
        // setup() takes the activity through create, start and resume, so its first content is
        // already in place.
        return Robolectric.buildActivity(TopActivity.class).setup().get();
    }

    static void locationOff()
    {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Turns location off on the shadow of the application's LocationManager, so later location
        // checks see it disabled.
        shadowOf(manager).setLocationEnabled(false);
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(TopActivity activity, int viewId)
    {
        // Only ACTION_DOWN at (1, 1) is sent, with no ACTION_UP, so the tests rely on these views
        // reacting to the down event.
        activity.findViewById(viewId).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    static Fragment content(TopActivity activity)
    {
        // Returns the fragment currently in the top content container; the tabs, the header and
        // back each swap it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_top_content);
    }

    static WebView webView(TopActivity activity)
    {
        // Assumes the current fragment's view holds the web view, as it does for the web tabs and
        // the login tab.
        return content(activity).getView().findViewById(R.id.fragment_webview_content);
    }

    /** Clicks 設定 on the latest dialog and returns the request code it starts settings with. */
    static int openSettings(TopActivity activity)
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Taking the next started-for-result entry consumes it, so a later call sees only
        // activities started after this one.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        return started.requestCode;
    }

    @Test
    public void startSetsUpNotificationsAndShowsGallery()
    {
        TopActivity activity = start();

        // The SDK's onReady fires only when notifications were enabled before setupNotifications.
        // This message under the notification tag shows that set-up got that far.
        assertTrue(ShadowLog.getLogsForTag("notification").stream()
                .anyMatch(log -> log.msg.equals("SDK初期化・ユーザー登録処理が完了")));
        // With location left on, start-up shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        GalleryFragment gallery = (GalleryFragment) content(activity);
        assertEquals(5, gallery.imageViews.size());
        assertEquals(5, gallery.pointerViews.size());
        FadingImageView first = gallery.imageViews.get(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(1.0f, first.getAlpha(), 0.0f);
        assertEquals(View.GONE, gallery.imageViews.get(1).getVisibility());
        assertEquals(Color.WHITE, gallery.pointerViews.get(0).getCurrentTextColor());
        assertEquals(Color.LTGRAY, gallery.pointerViews.get(1).getCurrentTextColor());
    }

    @Test
    public void locationOffAsksForSettingsAtStartAndAgainAfterLogin()
    {
        locationOff();
        TopActivity activity = start();
        // At start the settings screen is requested with code 16. Handing the activity a result
        // for 32 makes it ask again, this time with 32.
        assertEquals(16, openSettings(activity));

        activity.onActivityResult(32, 0, null);
        assertEquals(32, openSettings(activity));
    }

    @Test
    public void headerShowsGalleryAgainAfterTab()
    {
        TopActivity activity = start();
        Fragment first = content(activity);
        touch(activity, R.id.activity_top_tab_jewelry);
        assertFalse(content(activity) instanceof GalleryFragment);

        touch(activity, R.id.activity_top_header);
        assertTrue(content(activity) instanceof GalleryFragment);
        // The header builds a fresh gallery rather than reusing the first one.
        assertNotSame(first, content(activity));
    }

    @Test
    public void webTabsLoadLocalePageAndStepBackThroughHistory()
    {
        TopActivity activity = start();
        int[] tabs = {R.id.activity_top_tab_jewelry, R.id.activity_top_tab_shopinfo};
        String[] dirs = {"https://vendor.example/sp/", "https://vendor.example/si/"};
        Locale[] locales = {Locale.JAPAN, Locale.ENGLISH, Locale.CHINA, Locale.GERMANY, Locale.US};
        String[] pages = {"index.html", "en.html", "ch.html", "", "en.html"};
        for (int tab = 0; tab < tabs.length; tab++) {
            for (int locale = 0; locale < locales.length; locale++) {
                Locale.setDefault(locales[locale]);
                touch(activity, tabs[tab]);
                assertEquals(dirs[tab] + pages[locale], shadowOf(webView(activity)).getLastLoadedUrl());
            }
            WebView web = webView(activity);
            String link = dirs[tab] + "news.html";
            shadowOf(web).setHitTestResult(
                    ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
            // The client consumes an in-site anchor and loads it into the same web view itself.
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, link));
            assertEquals(link, shadowOf(web).getLastLoadedUrl());
            // Robolectric's WebView does not hand keys to its listener, so the listener is taken.
            View.OnKeyListener keys = ReflectionHelpers.getField(
                    ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // With no history the key listener leaves BACK unhandled. Once canGoBack is true it
            // takes the down event, and after the up event and an idle, goBack has been called
            // exactly once.
            assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
            shadowOf(web).setCanGoBack(true);
            assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
            keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle();
            assertEquals(1, shadowOf(web).getGoBackInvocations());
        }
    }

    @Test
    public void guaranteeTabNeedsLocationAndTurnsAppLinkIntoMemberLogin()
    {
        Locale.setDefault(Locale.US);
        TopActivity activity = start();
        touch(activity, R.id.activity_top_tab_guarantee);
        assertTrue(content(activity) instanceof WebLoginFragment);
        WebView web = webView(activity);
        assertEquals(LOGIN + "en.html", shadowOf(web).getLastLoadedUrl());

        // The app link's id and pw query values become path segments of the member-login API URL,
        // so ID and PW give .../member_login/ID/PW.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "sampleapp://login?id=ID&pw=PW"));
        assertEquals("https://member.sampleapp.example/api/member_login/ID/PW",
                shadowOf(web).getLastLoadedUrl());

        locationOff();
        // With location off the link is still consumed but not followed. The settings request goes
        // out with code 32, and the last loaded URL stays the earlier login.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "sampleapp://login?id=X&pw=Y"));
        assertEquals(32, openSettings(activity));
        assertEquals("https://member.sampleapp.example/api/member_login/ID/PW",
                shadowOf(web).getLastLoadedUrl());

        touch(activity, R.id.activity_top_tab_guarantee);
        // Tapping the guarantee tab again while location is off asks once more, with the same
        // code.
        assertEquals(32, openSettings(activity));
    }

    @Test
    public void locationUpdatesEndWithLoginTabAndActivity()
    {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        ActivityController<TopActivity> controller =
                Robolectric.buildActivity(TopActivity.class).setup();
        controller.get().onActivityResult(32, 0, null);
        // GPS update registrations are counted at each step. There is one after the result for 32
        // and a second when the guarantee tab opens. The count drops back to one when the header
        // replaces that tab, and to none after destroy.
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        touch(controller.get(), R.id.activity_top_tab_guarantee);
        assertEquals(2, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        touch(controller.get(), R.id.activity_top_header);
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        controller.destroy();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void backReturnsToPreviousContentThenEnds()
    {
        TopActivity activity = start();
        touch(activity, R.id.activity_top_tab_jewelry);
        touch(activity, R.id.activity_top_tab_shopinfo);

        activity.onBackPressed();
        // Back undoes one content change at a time: shopinfo returns to jewelry, then jewelry to
        // the gallery. With nothing left to undo, the third back finishes the activity.
        assertTrue(content(activity) instanceof eda.android.marcos.jewelry.WebViewFragment);
        activity.onBackPressed();
        assertTrue(content(activity) instanceof GalleryFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAndCloseTransitsFadeOthersDoNot()
    {
        Fragment fragment = content(start());
        // Per the test's name, 4097 and 8194 are the open and close transits. Entering fades in
        // from alpha 0 and leaving fades out from 1, while transit 4099 gets no animation.
        assertEquals(0.0f, alphaAtStart(fragment.onCreateAnimation(4097, true, 0)), 0.0f);
        assertEquals(1.0f, alphaAtStart(fragment.onCreateAnimation(4097, false, 0)), 0.0f);
        assertEquals(0.0f, alphaAtStart(fragment.onCreateAnimation(8194, true, 0)), 0.0f);
        assertEquals(1.0f, alphaAtStart(fragment.onCreateAnimation(8194, false, 0)), 0.0f);
        assertNull(fragment.onCreateAnimation(4099, true, 0));
    }

    private static float alphaAtStart(Animation animation)
    {
        // Sampling at the start time gives the animation's initial alpha.
        Transformation transformation = new Transformation();
        animation.setStartTime(0);
        animation.getTransformation(0, transformation);
        return transformation.getAlpha();
    }
}

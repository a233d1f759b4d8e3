/*
 * Checks LocationTracker against Robolectric's LocationManager shadow. It takes its first position
 * from the cached GPS fix and then follows simulated updates. isGpsEnabled answers from the secure
 * location mode, or from the allowed-providers list once SDK_INT is forced down to 18.
 */
package eda.android.marcos.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest
{
    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity and the
     * manager taken from it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final LocationManager manager =
            (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

    private static Location fix(double latitude, double longitude)
    {
        // Each fix is a GPS-provider location stamped with the current time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void startsFromCachedFixAndFollowsGpsUpdates()
    {
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(35.0, 139.0));
        LocationTracker tracker = new LocationTracker(activity);
        assertEquals(35.0, tracker.latitude, 0.0);
        assertEquals(139.0, tracker.longitude, 0.0);

        shadowOf(manager).simulateLocation(fix(34.5, 135.5));
        // The simulated fix reaches the tracker through the main looper, so the looper is idled
        // before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(34.5, tracker.latitude, 0.0);
        assertEquals(135.5, tracker.longitude, 0.0);
    }

    @Test
    public void gpsAnswerFollowsLocationMode()
    {
        LocationTracker tracker = new LocationTracker(activity);
        // Expected answer for each mode value: GPS counts as on only for modes 1 and 3.
        boolean[] gps = {false, true, false, true};
        for (int mode = 0; mode < gps.length; mode++) {
            Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
            assertEquals("mode " + mode, gps[mode], tracker.isGpsEnabled());
        }

        // Before API 19 the answer comes from the allowed providers.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        String[] providers = {"gps,network", "network"};
        for (int i = 0; i < providers.length; i++) {
            Settings.Secure.putString(activity.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED, providers[i]);
            // Only the first list names gps, so 0 == i gives true for it and false for the
            // network-only list.
            assertEquals(providers[i], 0 == i, tracker.isGpsEnabled());
        }
    }
}

/*
 * Tracks the device's GPS position by registering itself with the system LocationManager. It keeps
 * the latest latitude and longitude in package-visible fields. The constructor seeds those fields
 * from the last known GPS fix, then subscribes with zero minimum time and distance, so each update
 * the provider reports overwrites them through onLocationChanged. isGpsEnabled re-reads the system
 * location setting on each call and refreshes the coordinates when GPS is on. removeUpdates ends
 * the subscription. When no LocationManager exists, a notice dialog is shown and nothing is
 * registered.
 */
package eda.android.marcos.c;

import android.app.Activity;
import android.content.ContentResolver;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

public class LocationTracker implements LocationListener {

    private final static String TAG = LocationTracker.class.getSimpleName();
    ContentResolver resolver = null;

    // GPSの状態
    private boolean gpsEnabled = false;

    // NETWORKの状態
    private boolean networkEnabled = false;

    // ロケーションマネージャー
     LocationManager locationManager = null;

    // 緯度
     double latitude = 0;

    // 経度
     double longitude = 0;

    /**
     * The activity is used right away for its content resolver and location service, so it must be
     * non-null.
     */
    public LocationTracker(Activity activity) {
        if (null == activity) {
            Log.e(TAG, "Activity is null");
        }
        // The resolver is kept so updateProviderState can read the location settings later.
        this.resolver = activity.getContentResolver();
        this.locationManager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        // With no location service, the user is told so and locationManager stays null, which
        // removeUpdates checks before unregistering.
        if (null == this.locationManager) {
            new LocationUnavailableDialog(activity);
        } else {
            Log.d(TAG, "provider : " + LocationManager.GPS_PROVIDER);
            Log.d(TAG, "provider enable : " + String.valueOf(this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)));

            // Seeding from the last known fix gives the fields a position before the first update
            // arrives; they stay 0 when there is no cached fix.
            loadLastLocation();
            // GPSの位置変更イベントを登録する
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    // 位置情報プロバイダの状態を取得する
    private void updateProviderState() {
        // 位置プロバイダの取得
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat the setting is a comma-separated list of allowed provider names, so a
            // value such as "gps,network" sets both flags true.
            final String str = Settings.Secure.getString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (str.isEmpty()) {
                this.gpsEnabled = false;
                this.networkEnabled = false;
            } else {
                // Each flag follows whether its provider is in the list.
                this.gpsEnabled = str.contains(LocationManager.GPS_PROVIDER);
                this.networkEnabled = str.contains(LocationManager.NETWORK_PROVIDER);
            }
        } else {
            try {
                // From KitKat on, one location mode maps to the two flags: sensors only means GPS
                // alone, battery saving means network alone, and high accuracy means both.
                final int mode = Settings.Secure.getInt(resolver, Settings.Secure.LOCATION_MODE);

                switch (mode) {
                case Settings.Secure.LOCATION_MODE_OFF:
                    this.gpsEnabled = false;
                    this.networkEnabled = false;
                    break;
                case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                    this.gpsEnabled = true;
                    this.networkEnabled = false;
                    break;
                case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                    this.gpsEnabled = false;
                    this.networkEnabled = true;
                    break;
                case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                    this.gpsEnabled = true;
                    this.networkEnabled = true;
                    break;
                // Any unrecognised mode value is treated as every provider being off.
                default:
                    this.gpsEnabled = false;
                    this.networkEnabled = false;
                    break;
                }
            } catch (Settings.SettingNotFoundException e) {
                // When the setting cannot be found, both flags keep their previous values.
                e.printStackTrace();
            }
        }

        // The cached coordinates are refreshed only while GPS is reported on.
        if (this.gpsEnabled) {
            loadLastLocation();
        }
    }

    /**
     * A null last known fix leaves latitude and longitude at their previous values.
     */
    private void loadLastLocation() {
        final Location lastLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (null != lastLocation) {
            this.latitude = lastLocation.getLatitude();
            this.longitude = lastLocation.getLongitude();
        }
    }

    // GPSの位置変更イベントを解除する
    public void removeUpdates() {
        if (null != this.locationManager) {
            this.locationManager.removeUpdates(this);
        }
    }

    // GPSがオンかオフかを取得する
    public boolean isGpsEnabled() {
        // The setting is re-read on every call, because the provider callbacks below do not track
        // state.
        updateProviderState();
        return this.gpsEnabled;
    }

    @Override
    public void onLocationChanged(Location location) {
        // 緯度の取得
        this.latitude = location.getLatitude();
        Log.d(TAG, "Latitude : " + String.valueOf(this.latitude));

        // 経度の取得
        this.longitude = location.getLongitude();
        Log.d(TAG, "Longitude : " + String.valueOf(this.longitude));
    }

    /**
     * The provider and status callbacks are empty; the GPS state comes only from
     * updateProviderState.
     */
    @Override
    public void onProviderDisabled(String provider) {
    };

    @Override
    public void onProviderEnabled(String provider) {
    };

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    };
}

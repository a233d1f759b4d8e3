/*
 * Sets up push notifications at application start. The SDK is initialized with a
 * NotificationCallback bound to this application before notifications are enabled and set up.
 */
package eda.android.marcos;

import android.app.Application;

import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import eda.android.marcos.d.NotificationCallback;

public class MarcosMainApplication extends Application
{
  private static final String TAG = MarcosMainApplication.class.getSimpleName();
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    
    KonectNotificationsAPI.initialize(this,new NotificationCallback(this));
    KonectNotificationsAPI.setNotificationsEnabled(true);
    KonectNotificationsAPI.setupNotifications();
  }
}

/*
 * Listens to the accelerometer and, when the phone is shaken twice in a short span, opens
 * WhatsApp, or its Play Store page if it is not installed. onCreate and onStartCommand both
 * register this service as the sensor listener. On API 26 and up, onStartCommand also makes it a
 * foreground service with an ongoing notification. lastShakeTime and shakeCount hold the gesture
 * state between sensor callbacks, and onDestroy unregisters the listener and removes the
 * notification.
 */
package com.ixtador.wa.star.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixtador.wa.star.Activity.ShakeActivity;
import com.ixtador.wa.star.R;

public class ShakeService extends Service implements SensorEventListener {
    public int notificationId = 1;
    public String channelId = "com.ixtador.wa.star.Service";
    public String channelName = "Shake";
    /**
     * Holds the foreground notification built in onStartCommand; it is set only on API 26 and up.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Time of the last counted shake in ms. Because it starts at 0, the first shake always resets
     * the count before counting.
     */
    public long lastShakeTime;
    public int shakeCount;
    public SensorManager sensorManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /*create notification when service start*/
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("shak", "on cresate");

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);


        // On API 26 and up the service runs in the foreground under its ongoing notification, so
        // the system keeps it once the app is in the background; below that it runs without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setSound(null);
            notificationBuilder.setContentTitle("WAStar");
            notificationBuilder.setContentText("Shake service is running");
            this.notificationBuilder = notificationBuilder;

            TaskStackBuilder stackBuilder =
                    TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(new Intent(this, ShakeActivity.class));
            // Tapping the notification opens ShakeActivity through a back stack built from its
            // intent. FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with
            // request code 0.
            PendingIntent notifyPendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            this.notificationBuilder.setContentIntent(notifyPendingIntent);

            // Uses notificationId 1, the same id that onDestroy cancels.
            startForeground(notificationId, this.notificationBuilder.build());
        }
        return START_STICKY;
    }

    /*shake detection code*/
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each axis is divided by standard gravity, so gForce is the acceleration magnitude in g:
        // about 1 at rest. For example, axes 0, 0 and 29.4 m/s² give about 3.0 g, above the 2.7
        // threshold.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        x /= SensorManager.GRAVITY_EARTH;
        y /= SensorManager.GRAVITY_EARTH;
        z /= SensorManager.GRAVITY_EARTH;
        float gForce = (float) Math.sqrt(x * x + y * y + z * z);

        if (gForce > 2.7f) {
            final long now = System.currentTimeMillis();
            // ignore shake events too close to each other (500ms)
            if (lastShakeTime + 500 > now) {
                return;
            }

            // reset the shake count after 2 seconds of no shakes
            if (lastShakeTime + 2000 < now) {
                shakeCount = 0;
            }

            lastShakeTime = now;
            shakeCount++;

            // Trace: a shake at 10,000 ms (more than 2 s after lastShakeTime 0) resets the count
            // and makes it 1. One at 10,800 ms passes both checks, makes it 2 and launches, after
            // which the count restarts. A second shake 2,500 ms after the first would instead
            // reset, leaving the count at 1.
            if (shakeCount == 2) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                if (launchIntent != null) {
                    // NEW_TASK is needed because a service has no task of its own to start an
                    // activity into.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    // No launch intent was found for WhatsApp, so a market URI asks for its store
                    // page instead.
                    launchIntent = new Intent(Intent.ACTION_VIEW);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.setData(Uri.parse("market://details?id=" + "com.whatsapp"));
                }
                startActivity(launchIntent);
                shakeCount = 0;
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes this listener from every sensor, which covers the registrations made in both
        // onCreate and onStartCommand.
        sensorManager.unregisterListener(this);

        // notificationManager is set only on API 26 and up, hence the null check.
        if(notificationManager != null)
        notificationManager.cancel(notificationId);
        Log.d("shak", "on destroy");
    }

}

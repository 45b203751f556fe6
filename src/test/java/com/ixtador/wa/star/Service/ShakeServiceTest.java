/*
 * Tests the shake feature end to end. Before each test, a launcher activity for the WhatsApp
 * package and a shadow accelerometer are registered. The test switches the setting on in the
 * settings screen and expects the home screen to start ShakeService from it. It replays that start
 * into a Robolectric service and feeds accelerometer readings to its listeners: weak readings must
 * start nothing, and two strong ones must launch the package. The shortcut copy of the settings
 * screen must then show the stored setting and clear it, after which the home screen stops the
 * service.
 */
package com.ixtador.wa.star.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.ixtador.wa.star.Activity.ShakeActivity;
import com.ixtador.wa.star.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeServiceTest {
    /**
     * Shared by setup and shake(). The sensor is added to this manager so the service can find an
     * accelerometer when it registers its listener.
     */
    private SensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void installWhatsAppAndSensor() {
        Context app = RuntimeEnvironment.getApplication();
        // This gives the package manager an activity answering MAIN with the LAUNCHER category for
        // the package, which the check on the opened intent's package relies on.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, launcher);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
    }

    /**
     * This sends one reading with the given x and gravity on z. Whether force is taken from x
     * alone or from the vector's length, x = 15 stays under 2.7 g (1.5 or 1.8 g) and x = 40 is
     * over it (4.1 or 4.2 g).
     */
    private void shake(float x) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 9.81f}).build());
    }

    @Test
    public void switchOnThenTwoStrongShakesOpenWhatsApp() throws InterruptedException {
        ShakeActivity activity = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        activity.shakeSwitch.performClick();
        // The click both toggles the switch and stores shake_on_off in the Com.Setting
        // preferences.
        assertTrue(activity.getSharedPreferences("Com.Setting", Context.MODE_PRIVATE).getBoolean("shake_on_off", false));

        // the home screen starts the service from the stored setting
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted before the home screen is built; the test then expects a
        // ShakeService start among the intents the application recorded.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = next(true);
        // The recorded start intent is replayed into a Robolectric-built service; startCommand(0,
        // 1) passes no flags and start id 1.
        ShakeService service = Robolectric.buildService(ShakeService.class, start).create().startCommand(0, 1).get();
        // A last foreground notification shows the service called startForeground while handling
        // the start.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // readings under 2.7 g never count; the service times shakes by the wall clock
        for (int i = 0; i < 3; i++) {
            shake(15f);
            // Real sleeps are needed here, because advancing Robolectric's scheduler would not
            // move the time the service reads.
            Thread.sleep(600);
        }
        // Three readings of 15, spaced 600 ms apart, start nothing.
        assertNull(shadowOf(service).getNextStartedActivity());
        shake(40f);
        Thread.sleep(600);
        shake(40f);
        // Two readings of 40, spaced 600 ms apart, are enough to launch the package.
        Intent opened = shadowOf(service).getNextStartedActivity();
        assertEquals("com.whatsapp", opened.getComponent().getPackageName());

        // the shortcut copy of the screen shows and changes the same setting
        com.ixtador.wa.star.shakeShortcut.ShakeActivity shortcut =
                Robolectric.buildActivity(com.ixtador.wa.star.shakeShortcut.ShakeActivity.class).setup().get();
        // The shortcut screen loads the stored setting into its switch on setup, so it shows the
        // value set by the other screen.
        assertTrue(shortcut.shakeSwitch.isChecked());
        shortcut.shakeSwitch.performClick();
        assertFalse(shortcut.getSharedPreferences("Com.Setting", Context.MODE_PRIVATE).getBoolean("shake_on_off", true));
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the setting now off, building the home screen again stops the service; the stop
        // shows up as a ShakeService entry among the stopped services.
        assertEquals(ShakeService.class.getName(), next(false).getComponent().getClassName());
    }

    /** The next ShakeService intent started (or stopped). */
    private static Intent next(boolean started) {
        // Each read takes the entry off the application's started or stopped service queue.
        // Entries for other services are dropped, so a later call only sees newer ones, and null
        // means the queue ran out.
        for (Intent i; (i = started ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            if (i.getComponent().getClassName().equals(ShakeService.class.getName())) {
                return i;
            }
        }
        return null;
    }
}

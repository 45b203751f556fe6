/*
 * Runs the launch flow on a fixed 360×760dp xhdpi screen with native graphics so views draw into
 * real bitmaps. It writes two status images to external storage, builds the splash, grants storage
 * through the dialog and the result callback, follows the Intent to MainActivity and waits for its
 * list to show. Each screen is drawn with View.draw into an ARGB bitmap and written as PNG by
 * save, and shootDialog draws the permission dialog over a dimmed copy of the splash shot.
 */
package com.ixtador.wa.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.ixtador.wa.star.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, as the README runs it: the launcher SplashActivity asks for storage access,
 * hands off to the home screen, and a PNG of each screen shown is written under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStartTest {
    /**
     * Relative to the working directory of the test run; save creates it when needed.
     */
    private static final File SCREENS = new File("target/screens");

    @Test
    public void splashAsksForStorageThenShowsTheHomeScreen() throws Exception {
        addStatuses();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling runs the splash's posted work so the screen and its dialog are settled before the
        // shot.
        idle();
        Bitmap splashShot = shoot(splash.get().getWindow().getDecorView(), "1-splash");

        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        // The dialog is drawn separately because its window is not part of the splash's decor
        // view.
        shootDialog(splashShot, permission, "2-storage-permission");

        permission.findViewById(R.id.allow).performClick();
        assertEquals(2, shadowOf(splash.get()).getLastRequestedPermission().requestCode);
        // Granting on the shadow as well as calling onRequestPermissionsResult keeps later
        // permission checks in line with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        splash.get().onRequestPermissionsResult(2,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        splash.pause().stop();

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Twenty rounds of idle and a 100 ms sleep give the home screen about two seconds to fill
        // its list before it must be visible.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(100);
        }
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.hom_recView).getVisibility());
        shoot(home.getWindow().getDecorView(), "3-home");
    }

    /** Two status images in WhatsApp's status folder, so the home preview row has something. */
    private static void addStatuses() throws IOException {
        // Uses the external storage root of the test environment; mkdirs does nothing if the
        // folder exists.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // Each file is a 120×160 PNG of one solid colour, named status0.png and status1.png.
        int[] colors = {Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x1E, 0x88, 0xE5)};
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(statuses, "status" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shoot(View view, String name) throws IOException {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap, name);
        return bitmap;
    }

    /** A dialog has its own window: it is drawn centred over the dimmed screen below it. */
    private static void shootDialog(Bitmap below, Dialog dialog, String name) throws IOException {
        // Draws on a mutable copy so the splash shot passed in stays unchanged.
        Bitmap bitmap = below.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        // Black at alpha 0x99 dims the screen below the dialog.
        canvas.drawColor(Color.argb(0x99, 0, 0, 0));
        View decor = dialog.getWindow().getDecorView();
        // Measures the decor at the full width and at most the full height, lays it out at that
        // size, then translates to centre it; for example, a 600-pixel-high decor on the
        // 1520-pixel-high bitmap is drawn from y = 460.
        decor.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        canvas.translate((bitmap.getWidth() - decor.getMeasuredWidth()) / 2f, (bitmap.getHeight() - decor.getMeasuredHeight()) / 2f);
        decor.draw(canvas);
        save(bitmap, name);
    }

    private static void save(Bitmap bitmap, String name) throws IOException {
        // The folder is created on every save, so any shot can be the first one written.
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

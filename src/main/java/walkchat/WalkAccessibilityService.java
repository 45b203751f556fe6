/*
 * Listens for window-state changes and, on each one, either adds a single full-screen TextureView
 * through WindowManager or removes it. The camera opens only once the view's surface exists. It is
 * released when the surface is destroyed or the overlay is removed. The overlay and camera fields
 * are the shared state, and a non-null overlay means the picture is showing.
 */
package walkchat;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.TextureView;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.io.IOException;

/**
 * Walk Chat: while its switch is on and WhatsApp is the app in front, the back camera's picture is
 * laid over the screen at the chosen opacity, so the way ahead shows through the chat. Touches go
 * through to WhatsApp. Another app coming to the front removes the picture.
 */
public class WalkAccessibilityService extends AccessibilityService {
  public WindowManager windowManager;
  public TextureView overlay;
  public Camera camera;

  @Override
  public void onAccessibilityEvent(AccessibilityEvent event) {
    // Only window-state changes from another package count. The app's own windows are skipped, so
    // opening its screens does not remove the picture.
    if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || event.getPackageName() == null
        || getPackageName().equals(event.getPackageName().toString())) {
      return;
    }
    SharedPreferences prefs = getSharedPreferences("permission", Context.MODE_PRIVATE);
    // The switch and opacity are read on every event, so changed settings apply at the next window
    // change. The default opacity, 2/12, is about 0.17.
    if ("com.whatsapp".equals(event.getPackageName().toString()) && prefs.getBoolean("mWalk_Switch_key", false)) {
      showOverlay(prefs.getFloat("Opacitykey", 2 / 12.0f));
    } else {
      removeOverlay();
    }
  }

  public void showOverlay(float opacity) {
    // Stops a second overlay and a second camera from stacking up when more WhatsApp window events
    // arrive.
    if (overlay != null) {
      return;
    }
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    overlay = new TextureView(this);
    overlay.setAlpha(opacity);
    overlay.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
          // Camera.open takes the first back-facing camera and throws when it is unavailable.
          camera = Camera.open();
          // Turning by 90 degrees shows the sensor's landscape picture upright on a portrait
          // screen.
          camera.setDisplayOrientation(90);
          camera.setPreviewTexture(surface);
          camera.startPreview();
        } catch (IOException | RuntimeException e) {
          // camera busy or not allowed: the overlay stays empty
          e.printStackTrace();
        }
      }

      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      }

      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
      }

      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture surface) {
      }
    });
    // Not focusable and not touchable, so keys and touches reach the app underneath. TRANSLUCENT
    // lets the view's alpha show through. TYPE_ACCESSIBILITY_OVERLAY needs API 22; older versions
    // use TYPE_PHONE.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
        ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        PixelFormat.TRANSLUCENT);
    windowManager.addView(overlay, params);
  }

  public void removeOverlay() {
    if (overlay != null) {
      windowManager.removeView(overlay);
      overlay = null;
      // releaseCamera checks for null, so if the surface callback has already released the camera
      // this call does nothing.
      releaseCamera();
    }
  }

  public void releaseCamera() {
    if (camera != null) {
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  @Override
  public void onInterrupt() {
    removeOverlay();
  }

  @Override
  public void onDestroy() {
    removeOverlay();
    super.onDestroy();
  }
}

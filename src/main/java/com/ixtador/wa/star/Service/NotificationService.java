/*
 * Watches the hidden statuses folder under WhatsApp's media directory on external storage and
 * posts a notification when a status image or video appears there. onCreate records the newest
 * file's modification time in the latestFile preferences, then starts a timer that runs
 * StatusScanTask every 5 seconds. Each scan compares file times against that stored time and
 * decodes a thumbnail into imageThumbnail or videoThumbnail. It then calls the matching show
 * method, which reads that field and moves the stored time forward to the newest file. onDestroy
 * cancels the timer, which ends the scans.
 */
package com.ixtador.wa.star.Service;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ixtador.wa.star.Activity.NoemalStatuses;
import com.ixtador.wa.star.R;

import app.status.saver.core.FileHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class NotificationService extends Service {
    /**
     * Channel id shared by image and video notifications; the channel's displayed name follows
     * whichever of the two show methods created it last.
     */
    public String channelId = "noty_01";
    /**
     * These two fields pass data between methods: the scan sets one just before calling the
     * matching show method, which uses it as the big picture.
     */
    public Bitmap imageThumbnail;
    public Bitmap videoThumbnail;
    public Timer statusTimer;
    /**
     * Size of the last folder listing; it gates the scan loop and is static, so it is readable
     * without an instance.
     */
    public static int statusFileCount;
    /**
     * Returned from onBind. The LocalBinder constructor keeps no reference, so the binder gives
     * bound clients no handle on the service.
     */
    public final IBinder binder = new LocalBinder(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after killing it; onCreate then
        // runs again and seeds the stored time anew.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("NotifyService", "onCreate()");
        try {
            String statusPath = new StringBuffer()
                    .append(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append("/WhatsApp/Media/.Statuses/").toString();
            File file = new File(statusPath);
            if (!file.isDirectory()) file.mkdirs();
            File[] files = file.listFiles();
            // Seeds the stored time with the newest status file's time, so files already present
            // when the service starts are not announced. An empty folder leaves any earlier stored
            // value in place.
            if (files.length > 0) {
                File fileLatest = FileHelper.getNewestFile(statusPath);
                getSharedPreferences("latestFile", MODE_PRIVATE).edit()
                        .putLong("latestFile", fileLatest.lastModified()).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.statusTimer = new Timer();
        // The first run is immediate (delay 0), then one follows every 5000 ms. Because the rate
        // is fixed, a late run is followed by catch-up runs.
        this.statusTimer.scheduleAtFixedRate(new StatusScanTask(this), 0L, 5000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel stops future runs (a run in progress finishes), and purge drops cancelled tasks
        // from the timer's queue.
        this.statusTimer.cancel();
        this.statusTimer.purge();
    }

    public class LocalBinder extends Binder {
        public LocalBinder(NotificationService service) {
        }
    }

    // Periodically looks for status files newer than the last recorded one and notifies about them
    public class StatusScanTask extends TimerTask {
        @Override
        public void run() {
            // Both storage permissions must be granted; otherwise this tick does nothing and the
            // check repeats 5 seconds later.
            if (ContextCompat.checkSelfPermission(NotificationService.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(NotificationService.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    String statusPath = new StringBuffer()
                            .append(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append("/WhatsApp/Media/.Statuses/").toString();
                    File[] files = null;
                    File file = new File(statusPath);
                    // A plain file at the folder path is deleted and the folder created, so the
                    // listing below reads a directory.
                    if (file.isFile()) file.delete();
                    if (!file.isDirectory()) file.mkdirs();
                    if (!file.exists()) file.mkdirs();
                    if (file.isDirectory())
                        try {
                            files = new File(statusPath).listFiles();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    // With no stored value the cutoff is the current time, so only files modified
                    // after this tick count as new.
                    Date date = new Date(getSharedPreferences("latestFile", MODE_PRIVATE)
                            .getLong("latestFile", System.currentTimeMillis()));
                    if (files != null) {
                        statusFileCount = files.length;
                        Log.d("Status Files Count", "" + statusFileCount);
                    }
                    // The cutoff is read once per scan, so several new files in one scan each post
                    // a notification. Each replaces the last, because both show methods use id 1.
                    if ((files != null) && (statusFileCount > 0))
                        for (int i = 0; i < files.length; i++) {
                            // The listing is ordered newest first by modification time before each
                            // file is read.
                            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                            File fileTemp = files[i];
                            if (new Date(fileTemp.lastModified()).compareTo(date) > 0) {
                                // A name ending in .jpg, .jpeg or .png is decoded in full as a
                                // bitmap. The suffix match is case-sensitive, so a name ending in
                                // .JPG does not match.
                                if ((fileTemp.getName().endsWith(".jpg"))
                                        || (fileTemp.getName().endsWith(".jpeg"))
                                        || (fileTemp.getName().endsWith(".png"))) {
                                    imageThumbnail = BitmapFactory.decodeFile(fileTemp.getPath());
                                    showImageStatusNotification();
                                }
                                // Names ending in .mp4, .avi, .mkv or .gif take the video path,
                                // with a MINI_KIND frame from ThumbnailUtils. New files with other
                                // endings post nothing.
                                if ((fileTemp.getName().endsWith(".mp4"))
                                        || (fileTemp.getName().endsWith(".avi"))
                                        || (fileTemp.getName().endsWith(".mkv"))
                                        || (fileTemp.getName().endsWith(".gif"))) {
                                    videoThumbnail = ThumbnailUtils.createVideoThumbnail(
                                            fileTemp.getAbsolutePath(),
                                            MediaStore.Images.Thumbnails.MINI_KIND);
                                    showVideoStatusNotification();
                                }
                            }
                        }
                } catch (Exception e) {
                    // An exception here ends only this tick; the next one runs 5 seconds later.
                    e.printStackTrace();
                }
            }
        }

        public StatusScanTask(NotificationService service) {
        }
    }

    /**
     * Builds and posts the video notification from videoThumbnail, then moves the stored cutoff
     * forward. It is called from the timer thread during a scan.
     */
    public final void showVideoStatusNotification() {
        String statusPath = new StringBuffer()
                .append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append("/WhatsApp/Media/.Statuses/").toString();
        int notificationID = 1;
        // Tapping opens NoemalStatuses. FLAG_CANCEL_CURRENT cancels any earlier matching pending
        // intent with request code 0 and makes a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(NotificationService.this, 0,
                new Intent(NotificationService.this, NoemalStatuses.class),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            // The channel is created before each post, since on API 26 and up a notification shows
            // only on an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(
                        channelId, "video", importance);
                // The channel gets a pattern of zero-length steps. The builder's setVibrate below
                // applies only below API 26, where no channel exists.
                notificationChannel.setVibrationPattern(new long[]{0, 0, 0, 0, 0, 0, 0, 0});
                notificationChannel.enableVibration(true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(NotificationService.this, channelId);
            notificationBuilder.setContentTitle("WAStar");
            notificationBuilder.setContentText("New Video Status, Refresh Now!");
            notificationBuilder.setSound(null);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            // setWhen(0) sets the notification's timestamp to the epoch rather than to the time it
            // was posted.
            notificationBuilder.setWhen(0);
            notificationBuilder.setVibrate(new long[]{100, 100, 100, 100});
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(videoThumbnail);
            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setContentIntent(pendingIntent);
            if (notificationManager != null) {
                notificationManager.notify(notificationID, notificationBuilder.build());
            }
            // Moves the stored time to that of the file FileHelper.getNewestFile returns for the
            // folder. The next scan then counts only files modified after it.
            getSharedPreferences("latestFile", MODE_PRIVATE).edit().putLong("latestFile",
                    FileHelper.getNewestFile(statusPath).lastModified()).apply();
        } catch (Throwable throwable) {
            // Nothing is rethrown: a throwable escaping a TimerTask would end the Timer's thread,
            // and no further scans would run.
            throwable.printStackTrace();
        }
    }

    /**
     * Follows the same sequence as showVideoStatusNotification, using imageThumbnail, the channel
     * name "image" and the same id 1. An image notice therefore replaces a video notice still
     * shown, and the reverse.
     */
    public void showImageStatusNotification() {
        String statusPath = new StringBuffer().append(Environment.getExternalStorageDirectory()
                .getAbsolutePath()).append("/WhatsApp/Media/.Statuses/").toString();
        Intent imageIntent = new Intent(NotificationService.this, NoemalStatuses.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(NotificationService.this,
                0, imageIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(
                        channelId, "image", importance);
                notificationChannel.setVibrationPattern(new long[]{0, 0, 0, 0, 0, 0, 0, 0});
                notificationChannel.enableVibration(true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(NotificationService.this, channelId);
            notificationBuilder.setContentTitle("WAStar");
            notificationBuilder.setContentText("New Image Status, Refresh Now!");
            notificationBuilder.setSound(null);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setWhen(0);
            notificationBuilder.setVibrate(new long[]{100, 100, 100, 100});
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(imageThumbnail);
            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setContentIntent(pendingIntent);
            if (notificationManager != null) {
                notificationManager.notify(1, notificationBuilder.build());
            }
            getSharedPreferences("latestFile", MODE_PRIVATE).edit().putLong("latestFile",
                    FileHelper.getNewestFile(statusPath).lastModified()).apply();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

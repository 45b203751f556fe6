/*
 * Keeps the application context used by ReviewPromptTask, plus tuning values and a day-based age
 * check.
 */
package app.helpers;

import android.content.Context;

import java.util.Date;

public class RateManager {
 public static RateManager instance;
 public final Context context;
 public int installDays = 0;
 public int launchTimes = 2;
 public int remindInterval = 1;
 public boolean forceShow = false;

 public RateManager(Context context) {
  this.context = context.getApplicationContext();
 }

 public static boolean isOverDate(long timestampMillis, int days) {
  Date date = new Date(timestampMillis);
  Date cutoff = new Date();
  // 24L keeps the product long, since in int 25 days would overflow; isOverDate(t, 3) is true for
  // a time 4 days ago and false for 2.
  cutoff.setTime(cutoff.getTime() - (days * 24L * 60 * 60 * 1000));
  return !date.after(cutoff);
 }
}

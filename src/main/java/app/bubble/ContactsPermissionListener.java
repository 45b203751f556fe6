/*
 * On click, requests the contacts read permission with request code 101 and closes the contacts
 * dialog. The user's answer comes to the activity's permission-result callback, not to this
 * listener.
 */
package app.bubble;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.ixtador.wa.star.messaging.BubbleActivity;

public class ContactsPermissionListener implements View.OnClickListener {
  public final BubbleActivity activity;

  public ContactsPermissionListener(final BubbleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.READ_CONTACTS}, 101);
    this.activity.contactsDialog.dismiss();
  }
}

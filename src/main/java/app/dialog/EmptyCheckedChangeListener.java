/*
 * Checked-change listener that ignores every change.
 */
package app.dialog;

import android.widget.CompoundButton;

public final class EmptyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  @Override
  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
  }
}

/*
 * Completion callback for the mobile ads SDK initialization; the constructor and
 * onInitializationComplete are both empty, and the activity argument is not stored.
 */
package app.helpers.splash;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtador.wa.star.Activity.WhatsWeb;

public class WhatsWebListener implements OnInitializationCompleteListener {

   public WhatsWebListener(WhatsWeb whatsWeb) {
   }

   @Override
   public void onInitializationComplete(InitializationStatus initializationStatus) {
   }
}

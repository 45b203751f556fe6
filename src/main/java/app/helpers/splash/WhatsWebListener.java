package app.helpers.splash;

import com.ixtador.wa.star.Activity.WhatsWeb;

public class WhatsWebListener implements d.j.b.b.a.x.c_2 {

   public WhatsWebListener(WhatsWeb whatsWeb) {
   }

   /**
    * The initialization status is ignored, and the constructor argument is not kept.
    */
   @Override
   public void a(d.j.b.b.a.x.b_2 initializationStatus) {
   }
}

// Stand-in for an internal class of Play Core (obfuscated, no public counterpart) used by the app's
// inlined AppUpdateManagerFactory.create block: the module built on the application context; its
// a() provides the AppUpdateManager.
package d.j.b.d.a.a;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public class g_2 {
    private final Context context;

    public g_2(Context context) {
        this.context = context;
    }

    public AppUpdateManager a() {
        return AppUpdateManagerFactory.create(context);
    }
}

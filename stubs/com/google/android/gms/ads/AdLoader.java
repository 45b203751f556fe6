// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdLoader, in the form the app's inlined
// native-ad block uses: built from the context and the SDK's internal loader (stand-in
// d.j.b.b.f.a.el2), kept in fields a and b.
package com.google.android.gms.ads;

import android.content.Context;

import d.j.b.b.f.a.el2;

public class AdLoader {
    public final Context a;
    public final el2 b;

    public AdLoader(Context context, el2 loader) {
        this.a = context;
        this.b = loader;
    }
}

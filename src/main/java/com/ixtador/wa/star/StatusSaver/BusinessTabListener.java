package com.ixtador.wa.star.StatusSaver;

import com.google.android.material.tabs.TabLayout;

/**
 * All tab callbacks have empty bodies, so tab changes trigger nothing extra.
 */
public final class BusinessTabListener implements TabLayout.d_2 {

    @Override
    public final void b(TabLayout.Tab tab) {

    }

    @Override
    public final void a() {

    }

    @Override
    public final void c() {

    }


}

/*
 * Tab-selection listener added to the status screen's tab bar; its three callbacks are empty, so
 * page switching comes only from the pager link.
 */
package com.ixtador.wa.star.StatusSaver;

import com.google.android.material.tabs.TabLayout;

public final class StatusTabListener implements TabLayout.OnTabSelectedListener {

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }
}

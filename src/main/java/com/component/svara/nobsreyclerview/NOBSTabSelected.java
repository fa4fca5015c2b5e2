package com.component.svara.nobsreyclerview;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

/**
 * Callback for tab selection that passes the chosen tab together with the fragment it shows.
 */
public interface NOBSTabSelected {

    void OnTabSelected(TabLayout.Tab tab, Fragment tabFragment);

}

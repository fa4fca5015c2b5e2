/*
 * Callback contract: implementers receive the selected TabLayout tab together with its fragment.
 */
package com.component.svara.nobsreyclerview;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

public interface NOBSTabSelected {

    void onTabSelected(TabLayout.Tab tab, Fragment tabFragment);

}

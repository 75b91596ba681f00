// Stand-in for the smart-home module framework's tab widget (not served): a module's tab in the
// host's tab bar (com.tuya.smart.tab.TabBarActivity, which loads the widgets the registry names).
package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseTabWidget {

    /** the tab's page, shown while the tab is selected */
    public abstract Fragment getFragment();

    /** the tab's view in the tab bar; null leaves the tab out */
    public abstract View getIndicatorView(Context context);

    /** the tab was selected */
    public void onEnter() {
    }

    /** another tab was selected */
    public void onLeave() {
    }

    /** the page the host's fragment manager holds for this tab (one it kept across a recreation) */
    public void updateCurrentFragment(Fragment fragment) {
    }
}

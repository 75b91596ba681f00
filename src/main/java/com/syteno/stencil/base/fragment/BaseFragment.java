/*
 * Gives fragments a toolbar field and a default page name, which is the simple class name, e.g.
 * "HomeFragment".
 */
package com.syteno.stencil.base.fragment;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * Base of the smart-home fragments.
 */
public class BaseFragment extends Fragment {
    /**
     * Never assigned in this class; subclasses set it.
     */
    protected Toolbar mToolBar;

    /**
     * Name of the page for logs and statistics.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }
}

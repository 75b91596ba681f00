/*
 * Optional extra for a PagerAdapter; LightPagerTab asks for the uri first.
 */
package com.tuya.smart.uispecs.component.tab;

import android.net.Uri;
import android.text.Spanned;

/**
 * A pager adapter whose tabs may show an image (by uri, or as icon-font text) besides the title.
 */
public interface ITabPagerAdapter {
    Uri getPageImageUri(int position);

    /**
     * Consulted only when getPageImageUri returns null.
     */
    Spanned getPageImage(int position);
}

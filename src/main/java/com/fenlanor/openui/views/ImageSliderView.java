/*
 * Builds each banner slide as a full-size ImageView and lets BaseSliderView bind the image source
 * and the click handling to it.
 */
package com.fenlanor.openui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * One slide of the advert banner: just the picture, filling the slide.
 */
public class ImageSliderView extends BaseSliderView {

    public ImageSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(getContext());
        image.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        // The same view serves as both the clickable view and the image target.
        bindEventAndShow(image, image);
        return image;
    }
}

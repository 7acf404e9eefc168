/*
 * Slides an image indicator between two positions and returns the new x, so a caller can keep it
 * as the next start.
 */
package com.welritec.finance.a1005.util;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class IndicatorScroller {

    /**
     * Moves the image from (fromX, fromY) to (toX, toY), where it stays, and returns toX.
     */
    public static int scrollIndicator(ImageView image, int fromX, int toX, int fromY, int toY) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(300);
        // Without fill-after, the image would jump back when the 300 ms animation ends, because
        // TranslateAnimation moves only the drawing and not the layout.
        animation.setFillAfter(true);
        image.startAnimation(animation);
        return toX;
    }
}

package com.dornenex.ximenli.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of the detail pager: the current page is full size, neighbours shrink to 85%
 * and fade to half opacity as they move one page away.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}

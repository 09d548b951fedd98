/*
 * ViewPager page animation. Pages at or left of center (position ≤ 0) stay opaque and swing about
 * their left edge by up to 90°. Pages to the right stay unrotated, fade, and are pulled back over
 * the current page.
 */
package app.elvelio;

import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        final Resources resources = view.getResources();

        final int pageHeight = resources.getDisplayMetrics().heightPixels;
        final float density = resources.getDisplayMetrics().density;

        // Camera distance scales with density so the 3D rotation's perspective stays similar
        // across screen densities.
        view.setCameraDistance(10000 * density);
        view.setPivotX(0);
        view.setPivotY(view.getHeight() - pageHeight / 2);

        if (position <= 0) {
            view.setAlpha(1);
            view.setRotationY(90f * position);
            // Example: at position -0.5 on a 1000px-wide page with density 2, rotation is -45° and
            // translation is 500 - 100 = 400px.
            view.setTranslationX(-view.getWidth() * position + 100f * position * density);
        } else {
            // At position 1, alpha is 0.25. The -width*position term cancels the pager's own
            // offset so the page sits under the current one, shifted 10dp per unit of position.
            view.setAlpha(1 - 0.75f * position);
            view.setRotationY(0);
            view.setTranslationX(-view.getWidth() * position + 10f * position * density);
        }
    }
}

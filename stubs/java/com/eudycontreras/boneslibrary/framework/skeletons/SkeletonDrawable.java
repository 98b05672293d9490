// Stand-in for the skeleton loader library com.eudycontreras.boneslibrary (not served by Maven Central): keeps the settings, draws no skeleton.
package com.eudycontreras.boneslibrary.framework.skeletons;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/** The view's foreground in skeleton mode; keeps the view's own drawables and draws nothing else. */
public final class SkeletonDrawable extends Drawable {
    public final SkeletonManager Z;
    public View X;
    public Drawable s;
    public Drawable background;
    public boolean enabled;

    public SkeletonDrawable(SkeletonManager manager) {
        this.Z = manager;
    }

    public void a(Drawable background) {
        this.background = background;
    }

    public void b(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void draw(Canvas canvas) {
        if (s != null) {
            s.setBounds(getBounds());
            s.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

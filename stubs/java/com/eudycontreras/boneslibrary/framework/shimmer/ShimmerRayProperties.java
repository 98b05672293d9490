// Stand-in for the skeleton loader library com.eudycontreras.boneslibrary (not served by Maven Central): keeps the settings, draws no skeleton.
package com.eudycontreras.boneslibrary.framework.shimmer;

import android.view.animation.Interpolator;

import com.eudycontreras.boneslibrary.properties.MutableColor;

public final class ShimmerRayProperties {
    public MutableColor s;
    public int A;
    public Interpolator Y;
    public boolean X;
    public float x0;
    public float f0;
    public float f;
}

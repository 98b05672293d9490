// Stand-in for the skeleton loader library com.eudycontreras.boneslibrary (not served by Maven Central): keeps the settings, draws no skeleton.
package com.eudycontreras.boneslibrary.framework.bones;

import com.eudycontreras.boneslibrary.framework.shimmer.ShimmerRayProperties;
import com.eudycontreras.boneslibrary.properties.CornerRadii;
import com.eudycontreras.boneslibrary.properties.MutableColor;
import com.eudycontreras.boneslibrary.properties.ShapeType;

public final class BoneProperties {
    public boolean y0;
    public MutableColor J0;
    public CornerRadii x0;
    public float A0;
    public float z0;
    public float B0;
    public ShapeType L0;
    private final ShimmerRayProperties shimmerRay = new ShimmerRayProperties();

    /** The bone's shimmer ray settings. */
    public ShimmerRayProperties b() {
        return shimmerRay;
    }
}

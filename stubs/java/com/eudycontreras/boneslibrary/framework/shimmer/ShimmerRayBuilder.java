// Stand-in for the skeleton loader library com.eudycontreras.boneslibrary (not served by Maven Central): keeps the settings, draws no skeleton.
package com.eudycontreras.boneslibrary.framework.shimmer;

public final class ShimmerRayBuilder {
    public final ShimmerRayProperties a;

    public ShimmerRayBuilder(ShimmerRayProperties properties) {
        this.a = properties;
    }
}

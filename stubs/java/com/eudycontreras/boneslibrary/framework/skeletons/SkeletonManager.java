// Stand-in for the skeleton loader library com.eudycontreras.boneslibrary (not served by Maven Central): keeps the settings, draws no skeleton.
package com.eudycontreras.boneslibrary.framework.skeletons;

public final class SkeletonManager {
    public final SkeletonProperties properties;
    public final SkeletonBuilder y0 = new SkeletonBuilder();

    public SkeletonManager(SkeletonProperties properties) {
        this.properties = properties;
    }
}

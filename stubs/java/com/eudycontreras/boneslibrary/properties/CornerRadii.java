// Stand-in for the skeleton loader library com.eudycontreras.boneslibrary (not served by Maven Central): keeps the settings, draws no skeleton.
package com.eudycontreras.boneslibrary.properties;

public final class CornerRadii {
    public final float radius;

    public CornerRadii(float radius) {
        this.radius = radius;
    }
}

// Stand-in for the skeleton loader library com.eudycontreras.boneslibrary (not served by Maven Central): keeps the settings, draws no skeleton.
package com.eudycontreras.boneslibrary.properties;

public final class MutableColor {
    public final int color;

    private MutableColor(int color) {
        this.color = color;
    }

    public static MutableColor b(int color) {
        return new MutableColor(color);
    }
}

// Stand-in for the skeleton loader library com.eudycontreras.boneslibrary (not served by Maven Central): keeps the settings, draws no skeleton.
package com.eudycontreras.boneslibrary.extensions;

public final class NumberExtensionsKt {
    private NumberExtensionsKt() {
    }

    /** The library's default bone size (none). */
    public static float b() {
        return 0f;
    }
}

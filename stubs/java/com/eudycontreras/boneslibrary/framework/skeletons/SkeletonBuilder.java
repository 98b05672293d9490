// Stand-in for the skeleton loader library com.eudycontreras.boneslibrary (not served by Maven Central): keeps the settings, draws no skeleton.
package com.eudycontreras.boneslibrary.framework.skeletons;

import android.view.View;

import com.eudycontreras.boneslibrary.framework.bones.BoneBuilder;
import com.eudycontreras.boneslibrary.framework.shimmer.ShimmerRayBuilder;
import com.eudycontreras.boneslibrary.framework.shimmer.ShimmerRayProperties;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Collects the bones (by view id or view) and the ray; c(true/false) shows or hides the skeleton. */
public final class SkeletonBuilder {
    public final Map<Object, BoneBuilder> bones = new HashMap<>();
    public final ShimmerRayProperties ray = new ShimmerRayProperties();
    public boolean shown;

    public void a() {
    }

    public void d() {
    }

    public void e() {
    }

    public static void b(SkeletonBuilder builder) {
    }

    public void f(int viewId, Function1<BoneBuilder, Unit> setup) {
        bones.put(viewId, build(setup));
    }

    public void g(View view, Function1<BoneBuilder, Unit> setup) {
        bones.put(view, build(setup));
    }

    public void h(Function1<ShimmerRayBuilder, Unit> setup) {
        setup.invoke(new ShimmerRayBuilder(ray));
    }

    public void c(boolean shown) {
        this.shown = shown;
    }

    private static BoneBuilder build(Function1<BoneBuilder, Unit> setup) {
        BoneBuilder bone = new BoneBuilder();
        setup.invoke(bone);
        return bone;
    }
}

/*
 * Puts skeleton loading placeholders from the bones library on screen. shimmerBuilder installs a
 * SkeletonDrawable as a parent ViewGroup's foreground the first time it is called for that parent,
 * and returns that drawable's SkeletonBuilder. The lambdas below build setup blocks for text
 * bones, image bones and shimmer rays, taking colors from theme attributes and sizes from
 * dimension resources of the given view's context. The two extension functions add text bones to
 * that builder, either for views or for view ids.
 */
package net.evvotec.sip.utils

import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.eudycontreras.boneslibrary.extensions.NumberExtensionsKt
import com.eudycontreras.boneslibrary.framework.bones.BoneBuilder
import com.eudycontreras.boneslibrary.framework.shimmer.ShimmerRayBuilder
import com.eudycontreras.boneslibrary.framework.skeletons.SkeletonBuilder
import com.eudycontreras.boneslibrary.framework.skeletons.SkeletonDrawable
import com.eudycontreras.boneslibrary.framework.skeletons.SkeletonManager
import com.eudycontreras.boneslibrary.framework.skeletons.SkeletonProperties
import com.eudycontreras.boneslibrary.properties.CornerRadii
import com.eudycontreras.boneslibrary.properties.MutableColor
import com.eudycontreras.boneslibrary.properties.ShapeType
import java.lang.ref.WeakReference
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.util.ContextUtils

val shimmerBuilder: (ViewGroup) -> SkeletonBuilder = { parent ->
    val defaultProperties = SkeletonProperties()
    if (parent.foreground !is SkeletonDrawable) {
        // Both values are read before the foreground is replaced below, so the original foreground
        // and background can still be handed to the new drawable.
        val background = parent.background
        val foreground = parent.foreground
        // Properties may be stored on the view directly or behind a weak reference
        val tag = parent.getTag(422830464)
        // The tag may hold the properties directly or through a WeakReference. Any other value, or
        // a reference that has been cleared, gives null, and the manager then falls back to fresh
        // default properties.
        val tagProperties = when (tag) {
            is WeakReference<*> -> tag.get()
            is SkeletonProperties -> tag
            else -> null
        } as SkeletonProperties?
        val manager = SkeletonManager(tagProperties ?: defaultProperties)
        parent.foreground = SkeletonDrawable(manager)
        val drawable = parent.foreground as SkeletonDrawable
        if (drawable.X != parent) {
            drawable.X?.outlineProvider = ViewOutlineProvider.BACKGROUND
            drawable.X = parent
        }
        drawable.b(true)
        drawable.s = foreground
        drawable.a(background)
    }
    val skeletonBuilder = (parent.foreground as SkeletonDrawable).Z.y0
    skeletonBuilder.a()
    skeletonBuilder.e()
    skeletonBuilder.d()
    SkeletonBuilder.b(skeletonBuilder)
    skeletonBuilder
}

val imageBoneBuilder: (View, ShapeType) -> Function1<BoneBuilder, Unit> = { parent, type ->
    {
        // The text bone setup runs first, so the assignments after it override the color it sets.
        textBoneBuilder(parent, false)(it)
        it.a.J0 = MutableColor.b(ContextUtils.getColorFromAttr(parent.context, R.attr.mobBgSkeleton))
        it.a.B0 = 1f
        it.a.L0 = type
        val rayBuilder = shimmerRayBuilder(parent, ContextUtils.getColorFromAttr(parent.context, R.attr.mobBgPrimary))
        // The ray is configured only when it.a.b() returns non-null. Otherwise the bone gets no
        // shimmer ray.
        it.a.b()?.let { properties -> rayBuilder.invoke(ShimmerRayBuilder(properties)) }
    }
}

/**
 * This builder and shimmerRayBuilder below set the same fields and differ only in f0, which is
 * 0.3f here and 10.0f there.
 */
val shimmerRayBuilderText: (View, Int) -> Function1<ShimmerRayBuilder, Unit> = { parent, color ->
    {
        it.a.s = MutableColor.b(color)
        it.a.A = 1
        it.a.Y = DecelerateInterpolator()
        it.a.X = false
        it.a.x0 = 1.0f
        it.a.f0 = 0.3f
        it.a.f = -0.1f
    }
}

val shimmerRayBuilder: (View, Int) -> Function1<ShimmerRayBuilder, Unit> = { parent, color ->
    {
        it.a.s = MutableColor.b(color)
        it.a.A = 1
        it.a.Y = DecelerateInterpolator()
        it.a.X = false
        it.a.x0 = 1.0f
        it.a.f0 = 10.0f
        it.a.f = -0.1f
    }
}

/**
 * Bone color, corner radii and both size fields are read from the given view's context, so they
 * follow that view's theme and resources.
 */
val textBoneBuilder: (View, Boolean) -> Function1<BoneBuilder, Unit> = { parent, isTextView ->
    {
        it.a.y0 = isTextView
        it.a.J0 = MutableColor.b(ContextUtils.getColorFromAttr(parent.context, R.attr.mobBgSkeleton))
        it.a.x0 = CornerRadii(parent.context.resources.getDimension(R.dimen.unified_radius_small))
        it.a.A0 = parent.context.resources.getDimension(R.dimen.skeleton_view_height)
        // A0 and z0 both take the same skeleton_view_height dimension.
        it.a.z0 = parent.context.resources.getDimension(R.dimen.skeleton_view_height) ?: NumberExtensionsKt.b()
    }
}

fun SkeletonBuilder.addTextBonesToViews(layout: ConstraintLayout, vararg view: View) {
    view.forEach {
        // Every view gets a setup block built from layout's context, not from the view's own
        // context.
        g(it, textBoneBuilder(layout, false))
    }
}

fun SkeletonBuilder.addTextBonesByIds(parent: ViewGroup, vararg ids: Int) {
    ids.forEach {
        // Each id gets the same text setup, built from the context of parent.
        f(it, textBoneBuilder(parent, false))
    }
}

package net.evvotec.anymeeting.extensions.data

import android.content.res.Resources
import android.content.res.TypedArray
import androidx.annotation.ArrayRes

/**
 * Extracts dimension from [TypedArray]. If it's absent, provides a default value.
 *
 * @param index Index of the dimension attribute to retrieve.
 * @param default Default value to use if this attribute doesn't exist.
 * @return Either the found dimension value as Float or provided default value.
 */
fun TypedArray.getDimensionPixelSizeOr(index: Int, default: Int): Float {
    // getDimensionPixelSize applies the default only when the attribute is missing. The result is
    // rounded to whole pixels before the Float conversion.
    return getDimensionPixelSize(index, default).toFloat()
}

/**
 * Extracts dimension from [TypedArray]. If it's absent, provides the result of [default] method
 * as a fallback.
 *
 * @param index Index of the dimension attribute to retrieve.
 * @param default Evaluator of the default value to use if this attribute doesn't exist.
 * @return Found dimension value as Float or computation result of [default] method.
 */
fun TypedArray.getDimensionOrElse(index: Int, default: () -> Number): Float {
    // An attribute set to 0 is treated as absent, so default() runs. default() is evaluated only
    // on that path.
    return getDimensionPixelSize(index, 0).takeIf { it != 0 }?.toFloat() ?: default().toFloat()
}

/**
 * Reads an array resource of references (e.g. drawables or ids) as their resource ids; an item
 * that is no reference gives 0.
 */
fun Resources.getResourceIdArray(@ArrayRes id: Int): IntArray {
    val typedArray = obtainTypedArray(id)
    return try {
        IntArray(typedArray.length()) { typedArray.getResourceId(it, 0) }
    } finally {
        typedArray.recycle()
    }
}

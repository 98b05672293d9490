package net.evvotec.anymeeting.extensions.ui

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour a resource id names, in this view's context (its theme picks the variant). */
@ColorInt
fun View.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

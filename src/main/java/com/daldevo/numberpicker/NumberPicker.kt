package com.daldevo.numberpicker

import android.content.Context
import android.util.AttributeSet

/**
 * The platform's number picker, under the name the layouts use: it keeps its value within
 * [getMinValue]..[getMaxValue].
 */
class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : android.widget.NumberPicker(context, attrs)

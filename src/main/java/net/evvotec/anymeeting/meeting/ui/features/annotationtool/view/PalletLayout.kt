/*
 * Lays out one equal-width swatch per color in a horizontal row and tracks which swatch is
 * selected. setAvailableColors rebuilds the row. A tap or selectColor marks one swatch and reports
 * its color to the listener. Each swatch's view id is its color, so both the lookup and the
 * reported value come from the id.
 */
package net.evvotec.anymeeting.meeting.ui.features.annotationtool.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.android.dimensionToPixelSize

class PalletLayout @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val colorViews = mutableListOf<PalletColorView>()

    private val spacing = context.dimensionToPixelSize(R.dimen.space_8)
    private var listener: PalletListener? = null

    private var colors = emptyList<Int>()

    init {
        orientation = HORIZONTAL
        // colors is still empty here, so this only clears the row until setAvailableColors
        // supplies real colors.
        populateColors()

        if (isInEditMode) {
            setAvailableColors(listOf(Color.RED, Color.GREEN, Color.BLUE))
        }
    }

    private fun selectView(view: PalletColorView) {
        colorViews.forEach {
            it.setColorSelected(false)
        }

        view.setColorSelected(true)
        // Also fires for selectColor, so a selection made in code reaches the listener too.
        listener?.onColorSelected(view.id)
    }

    fun selectColor(@ColorInt color: Int) {
        // Matches by id. An unknown color changes nothing and fires no event, and with duplicate
        // colors the first swatch wins.
        colorViews.firstOrNull { it.id == color }?.let { view ->
            selectView(view)
        }
    }

    private fun populateColors() {
        removeAllViews()
        colorViews.clear()

        colors.forEach { color ->
            PalletColorView(context).also { view ->
                view.id = color
                view.setColor(color)

                // Zero width with weight 1 splits the row evenly, so three colors each get a
                // third, less their margins.
                val layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                layoutParams.setMargins(spacing, spacing, spacing, spacing)
                layoutParams.gravity = Gravity.CENTER_VERTICAL

                view.layoutParams = layoutParams
                view.setOnClickListener {
                    selectView(view)
                }
                addView(view)
                colorViews.add(view)
            }
        }
    }

    fun setAvailableColors(colors: List<Int>) {
        this.colors = colors
        populateColors()
    }

    fun setPalletListener(listener: PalletListener) {
        this.listener = listener
    }
}

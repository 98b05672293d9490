/*
 * Shows one pallet swatch. setColor tints the swatch background and setColorSelected toggles a
 * selection border, while the owning pallet decides which swatch is marked.
 */
package net.evvotec.anymeeting.meeting.ui.features.annotationtool.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import net.evvotec.anymeeting.meeting.databinding.ViewPalletColorBinding

class PalletColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewPalletColorBinding =
        ViewPalletColorBinding.inflate(LayoutInflater.from(context), this, true)

    fun setColor(@ColorInt color: Int) {
        // SRC_ATOP paints the color only where the background drawable is already drawn, so the
        // swatch keeps its shape.
        binding.colorSwatch.background.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
    }

    fun setColorSelected(selected: Boolean) {
        // GONE also frees the border's space when the swatch is unselected.
        binding.selectionBorder.visibility = if (selected) VISIBLE else GONE
    }
}

/*
 * Hosts a close button and a color pallet, and forwards both to one AnnotationListener. A close
 * tap calls onClosePallet. A pallet pick reaches this view in its PalletListener role and is
 * passed on as onColorSelected. Setting the colors and the selection is handed on to the pallet.
 */
package net.evvotec.anymeeting.meeting.ui.features.annotationtool.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import net.evvotec.anymeeting.meeting.databinding.LayoutAnnotationBinding

class AnnotationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PalletListener {

    /**
     * Null until setListener is called, so close taps and color picks made before that are
     * dropped.
     */
    private var listener: AnnotationListener? = null

    private val binding = LayoutAnnotationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.pencilCloseButton.setOnClickListener {
            listener?.onClosePallet()
        }

        binding.palletLayout.setPalletListener(this)
    }

    override fun onColorSelected(@ColorInt color: Int) {
        listener?.onColorSelected(color)
    }

    fun setAvailableColors(colors: List<Int>) {
        binding.palletLayout.setAvailableColors(colors)
    }

    fun setColor(@ColorInt color: Int) {
        binding.palletLayout.selectColor(color)
    }

    fun setListener(listener: AnnotationListener) {
        this.listener = listener
    }
}

/*
 * Inflates a button layout that holds a pencil button and a progress bar, and switches which of
 * the two shows while loading.
 */
package net.evvotec.anymeeting.meeting.ui.features.annotationtool.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import net.evvotec.anymeeting.meeting.databinding.ViewAnnotationButtonBinding

class AnnotationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewAnnotationButtonBinding =
        ViewAnnotationButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only alpha changes, so both children keep their layout space and visibility state whichever
     * one shows.
     */
    fun setLoadingVisibility(visible: Boolean) {
        binding.pencilOpenButton.alpha = if (visible) 0.0f else 1.0f
        binding.progressBar.alpha = if (visible) 1.0f else 0.0f
    }
}

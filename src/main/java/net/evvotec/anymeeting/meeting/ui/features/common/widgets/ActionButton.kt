/*
 * A FrameLayout that acts as a button: it inflates its own binding and takes its label and
 * background from XML attributes. Callers change the label with either setText overload, and
 * setProgressVisibility swaps the label for a progress bar while loading.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.databinding.ViewActionButtonBinding
import net.evvotec.anymeeting.meeting.R as MeetingR

class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is declared before the init block, so the inflated views already exist when attributes
     * are applied. Passing true attaches the layout to this FrameLayout.
     */
    val binding = ViewActionButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, MeetingR.styleable.ActionButton, 0, 0).apply {
            if (hasValue(MeetingR.styleable.ActionButton_android_text)) {
                binding.textView.text =
                    getString(MeetingR.styleable.ActionButton_android_text) ?: ""
            }

            // If the XML has no android:background, the blue rounded selector drawable is used.
            background = if (hasValue(MeetingR.styleable.ActionButton_android_background))
                getDrawable(MeetingR.styleable.ActionButton_android_background)
            else AppCompatResources.getDrawable(
                context,
                R.drawable.selector_rectangle_rounded_filled_blue
            )

            recycle()
        }
    }

    fun setText(@StringRes textRes: Int) {
        binding.textView.text = context.getString(textRes)
    }

    fun setText(text: String) {
        binding.textView.text = text
    }

    fun setProgressVisibility(isProgressVisible: Boolean) {
        binding.progressBar.visibility = if (isProgressVisible) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size while
        // the progress bar shows.
        binding.textView.visibility = if (isProgressVisible) View.INVISIBLE else View.VISIBLE
        // Clicks on the root are turned off while loading and turned back on when the progress bar
        // hides.
        binding.root.isClickable = !isProgressVisible
    }
}

/*
 * A row with a switch that shows a title and a separate subtitle text, both optionally set from
 * styled attributes. Tapping the subtitle performs a click on the switch, so it toggles just as a
 * tap on the switch itself would. The check state can be read or set through isChecked.
 * Checked-change callbacks are registered through the setUserCheckedListener extension.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import net.evvotec.anymeeting.extensions.ui.setUserCheckedListener
import net.evvotec.anymeeting.meeting.R
import net.evvotec.anymeeting.meeting.databinding.ViewTwoLinesSwitchBinding

class TwoLinesSwitch @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    val binding: ViewTwoLinesSwitchBinding =
        ViewTwoLinesSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.TwoLinesSwitch, 0, 0).apply {
            // title
            if (hasValue(1)) {
                // A null string falls back to empty text.
                binding.titleSwitch.text = getString(1) ?: ""
            }

            // subtitle
            if (hasValue(0)) {
                binding.subtitle.text = getString(0) ?: ""
            }

            recycle()
        }

        binding.subtitle.setOnClickListener {
            // performClick goes through the switch's normal click handling, including the toggle.
            binding.titleSwitch.performClick()
        }
    }

    fun setOnUserCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.titleSwitch.setUserCheckedListener(listener)
    }

    fun setTitle(text: String) {
        binding.titleSwitch.text = text
    }

    fun setSubtitle(text: String) {
        binding.subtitle.text = text
    }

    var isChecked: Boolean
        get() = binding.titleSwitch.isChecked
        set(checked) {
            // This is a plain property set on the switch and does not pass through
            // setOnUserCheckedChangeListener's wrapper.
            binding.titleSwitch.isChecked = checked
        }

}

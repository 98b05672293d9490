/*
 * Title row for a hunt group: a short label, an optional number, the title and a count. setDetails
 * stores the values and, when the character budget is 0, posts a measurement of the title view at
 * 8 px per character. It reports that budget through the callback and lays out the texts. With a
 * number, the private setDetails chooses between a combined ellipsized title and separate number
 * and prefixed-title views, depending on the budget.
 */
package net.evvotec.sip.ui.widgets.hg

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.HgTitleLayoutBinding

class HuntGroupTitleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_STYLE
) : RelativeLayout(context, attrs, defStyle) {

    private val binding: HgTitleLayoutBinding =
        HgTitleLayoutBinding.inflate(LayoutInflater.from(context), this)

    var number: String = ""
    var title: String = ""
    var count: String = ""

    init {
        gravity = Gravity.LEFT
        binding.huntTitle.text = context.getString(R.string.hunt_group_feature).take(7)
    }

    fun setDetails(
        number: String?,
        title: String,
        count: String?,
        hgTitleMaxLength: Int,
        hgTitleMaxLengthCallBack: (Int) -> Unit
    ) {
        // Null number and count become empty strings, so later length checks never see null.
        this.number = number ?: ""
        this.title = title
        this.count = count ?: ""
        if (hgTitleMaxLength == 0) {
            // With no number the budget is not used, so the texts are shown at once. The posted
            // measurement below still runs and applies them again.
            if (this.number.isEmpty()) {
                setDetails(hgTitleMaxLength)
            }
            binding.titleView.post {
                val hgTitleMaxLengthValue = binding.titleView.measuredWidth / 8
                hgTitleMaxLengthCallBack(hgTitleMaxLengthValue)
                setDetails(hgTitleMaxLengthValue)
            }
        } else {
            setDetails(hgTitleMaxLength)
        }
    }

    private fun setDetails(hgTitleMaxLength: Int) {
        // Status text measured in chars, view width measured in pixels so using 8px = 1char
        if (number.isEmpty()) {
            binding.hgNumberView.text = ""
            binding.titleView.text = title
            binding.countView.text = count
        } else {
            // Only the first nine characters count in the check: a 12-digit number is tested as
            // its first 9.
            val testingNumber = if (number.length > 9) number.subSequence(0, 9) else number
            val testText = context.getString(R.string.hg_title_ellipse, testingNumber.toString(), title)
            // The count is added to the length but the ellipse template's own text is not. On
            // overflow the number view is cleared and the combined text goes in the title view.
            if (testingNumber.length + count.length + title.length > hgTitleMaxLength) {
                binding.hgNumberView.text = ""
                binding.titleView.text = testText
                binding.countView.text = count
            } else {
                // Fitting case shows the full, untrimmed number.
                binding.hgNumberView.text = number
                binding.titleView.text =
                    context.getString(R.string.hg_title_prefix, title)
                binding.countView.text = count
            }
        }
    }

    @Suppress("unused")
    fun setTestColor(color: Int) {
        binding.hgNumberView.setTextColor(color)
        binding.titleView.setTextColor(color)
        binding.countView.setTextColor(color)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}

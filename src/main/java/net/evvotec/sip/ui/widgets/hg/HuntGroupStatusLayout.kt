/*
 * Row showing a hunt group call: a short hunt group label plus name, status and time text views.
 * The public setDetails stores the values and, when no character budget is given, waits for layout
 * to measure the name view. It converts that width to characters at 8 px each and reports the
 * result to the caller through a callback. The private setDetails then picks a short or full
 * status text for answered and forwarded calls, depending on whether it fits the budget.
 */
package net.evvotec.sip.ui.widgets.hg

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.HgStatusLayoutBinding
import net.evvotec.sip.domain.model.callhistory.HGStatus

class HuntGroupStatusLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_STYLE
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Inflates the layout's views directly into this RelativeLayout.
     */
    private val binding: HgStatusLayoutBinding =
        HgStatusLayoutBinding.inflate(LayoutInflater.from(context), this)
    var hgName: String = ""
    var hgStatus: HGStatus = HGStatus.NOT_DEFINED
    var time: String = ""
    var answeredBy: String = ""
    var hasSeparator: Boolean = true // When set, two characters less are available for the texts

    init {
        gravity = Gravity.LEFT
        // take(7) cuts the label to at most seven characters; shorter strings stay as they are.
        binding.huntGroup.text = context.getString(R.string.hunt_group_feature).take(7)
    }

    fun setDetails(
        hgName: String,
        hgStatus: HGStatus,
        time: String,
        answeredBy: String,
        hasSeparator: Boolean,
        hgNameMaxLength: Int,
        hgNameMaxLengthCallBack: (Int) -> Unit
    ) {
        this.hgName = hgName
        this.hgStatus = hgStatus
        this.time = time
        this.answeredBy = answeredBy
        this.hasSeparator = hasSeparator
        // A budget of 0 means unknown, so measurement is posted to run after layout, when
        // measuredWidth is set. For example, 320 px gives a budget of 40 characters.
        if (hgNameMaxLength == 0) {
            binding.hgNameView.post {
                val hgNameMaxLengthValue = binding.hgNameView.measuredWidth / 8
                hgNameMaxLengthCallBack(hgNameMaxLengthValue)
                setDetails(hgNameMaxLengthValue)
            }
        } else {
            setDetails(hgNameMaxLength)
        }
    }

    /**
     * Resets status and answeredBy and shows only name and time, without any width logic.
     */
    fun setDetails(hgName: String, time: String, hasSeparator: Boolean) {
        this.hgName = hgName
        hgStatus = HGStatus.NOT_DEFINED
        this.time = time
        answeredBy = ""
        this.hasSeparator = hasSeparator
        setDetailTexts(hgName, "", time)
    }

    private fun setDetails(hgNameMaxLength: Int) {
        // Reserves two characters for the separator, so a budget of 40 becomes 38.
        val maxLength = if (hasSeparator) hgNameMaxLength - 2 else hgNameMaxLength
        if (hgStatus == HGStatus.ANSWERED) {
            // The comma is appended before the length check, so it counts toward the total.
            hgName += ", "
            val testText = context.getString(
                R.string.hg_status_ellipse, context.getString(R.string.hg_call_status_answered)
            )
            // Example with a budget of 38: "Sales, " (7 chars) plus a 12-char status plus an
            // 8-char time totals 27, which fits, so the full sentence is used.
            if (hgName.length + testText.length + time.length > maxLength) {
                // Overflow case: the name keeps its comma, and the short ellipsized status goes in
                // its own view.
                setDetailTexts(hgName, testText, time)
            } else {
                // Fitting case: the name view is emptied and the whole sentence, including
                // answeredBy, goes in the status view.
                setDetailTexts(
                    "", hgName + context.getString(
                        R.string.hg_status_by,
                        context.getString(R.string.hg_call_status_answered_by),
                        answeredBy
                    ), time
                )
            }
        } else if (hgStatus == HGStatus.FORWARDED) {
            hgName += ", "
            val testText = context.getString(
                R.string.hg_status_ellipse, context.getString(R.string.hg_call_status_forwarded)
            )
            if (hgName.length + testText.length + time.length > maxLength) {
                setDetailTexts(hgName, testText, time)
            } else {
                // Forwarded calls use a fixed reason string where answered calls use answeredBy.
                setDetailTexts(
                    "", hgName + context.getString(
                        R.string.hg_status_by,
                        context.getString(R.string.hg_call_status_forwarded),
                        context.getString(R.string.hg_call_status_forwarded_reason)
                    ), time
                )
            }
        } else {
            // Other statuses get no comma and an empty status text.
            setDetailTexts(hgName, "", time)
        }
    }

    fun setDetailTexts(name: String, status: String, time: String) {
        binding.hgNameView.text = name
        binding.hgStatusView.text = status
        binding.hgDetailsView.text = time
    }

    /**
     * Colors the three detail views but not the hunt group label.
     */
    fun setHgColor(color: Int) {
        binding.hgNameView.setTextColor(color)
        binding.hgStatusView.setTextColor(color)
        binding.hgDetailsView.setTextColor(color)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}

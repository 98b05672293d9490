package net.evvotec.anymeeting.meeting.ui.features.pager.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.ui.features.common.media.view.MediaOptionsAdapter
import net.intermedia.mobile_callscape.R

/**
 * The more-options menu of the meeting: the options that do not fit the bar, as a grid. A touch
 * outside closes it.
 */
class MediaOptionsPopup(context: Context, adapter: MediaOptionsAdapter) : PopupWindow(context) {

    init {
        contentView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            this.adapter = adapter
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.meeting_media_options_popup)))
    }

    /**
     * Shows the menu above [anchor], its right edge aligned with the anchor's.
     */
    fun showRelativeTo(anchor: View) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAsDropDown(
            anchor,
            anchor.width - contentView.measuredWidth,
            -(anchor.height + contentView.measuredHeight)
        )
    }

    private companion object {
        const val SPAN_COUNT = 3
    }
}

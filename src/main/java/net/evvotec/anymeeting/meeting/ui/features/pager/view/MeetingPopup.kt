package net.evvotec.anymeeting.meeting.ui.features.pager.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * A popup of the meeting screen showing the layout [layoutRes]; a touch outside closes it.
 */
open class MeetingPopup(context: Context, @LayoutRes layoutRes: Int) : PopupWindow(
    LayoutInflater.from(context).inflate(layoutRes, null, false),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {
    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }
}

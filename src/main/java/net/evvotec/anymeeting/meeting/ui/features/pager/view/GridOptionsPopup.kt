/*
 * Builds a RecyclerView of the given options, laid out in a grid of SPAN_COUNT columns, as the
 * popup's content. The caller's listener is wrapped, so a choice first dismisses the popup and
 * then is passed on unchanged.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.GridOption
import net.evvotec.anymeeting.meeting.ui.features.common.media.view.GridOptionsAdapter
import net.intermedia.mobile_callscape.R

/**
 * The video layout menu of the meeting toolbar; choosing a mode or touching outside closes it.
 */
class GridOptionsPopup(
    context: Context,
    options: List<GridOption>,
    listener: GridOptionsAdapter.Listener
) : PopupWindow(context) {

    init {
        contentView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = GridOptionsAdapter(options, object : GridOptionsAdapter.Listener {
                override fun onMediaOptionClick(option: GridOption) {
                    // The popup closes before the caller reacts to the chosen option.
                    dismiss()
                    listener.onMediaOptionClick(option)
                }
            })
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable PopupWindow receives touches outside itself, which is what lets such a touch
        // close it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.meeting_media_options_popup)))
    }

    /** Shows the menu below [anchor]. */
    fun showRelativeTo(anchor: View) = showAsDropDown(anchor)

    private companion object {
        // Options are laid out two per row.
        const val SPAN_COUNT = 2
    }
}

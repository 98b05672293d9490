/*
 * Adds top spacing above section headers in the channel search list, sized by whatever row comes
 * before the header; other rows get no offset. The dimensions are read lazily on first use.
 */
package net.evvotec.sip.ui.adapters.channels.search

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R

class FoundChannelsItemDecorator(private val context: Context) : RecyclerView.ItemDecoration() {
    private val paddingSmall by lazy {
        context.resources.getDimension(R.dimen.size_8dp)
    }
    private val paddingMedium by lazy {
        context.resources.getDimension(R.dimen.size_12dp)
    }
    private val paddingBig by lazy {
        context.resources.getDimension(R.dimen.size_24dp)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val viewType = parent.adapter?.getItemViewType(position)
        // For headers only: the first row gets the small gap, a header after a non-channel row
        // such as another header or a footer gets the medium gap, and a header after a channel row
        // gets the large gap.
        if (viewType == FoundChannelAdapter.ViewHolderHeader.HEADER_VIEW_TYPE) {
            when {
                position == 0 -> outRect.top = paddingSmall.toInt()
                parent.adapter?.getItemViewType(position - 1) != FoundChannelAdapter.ViewHolderChannel.CHANNEL_VIEW_TYPE -> {
                    outRect.top = paddingMedium.toInt()
                }
                else -> outRect.top = paddingBig.toInt()
            }
        }
    }
}

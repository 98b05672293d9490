/*
 * Forwards a click on a video filter row to the adapter's listener, passing the item and a view
 * for it; nothing is reported when the item is null.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.view.View
import net.evvotec.anymeeting.meeting.ui.features.videoout.model.VideoFilterItem

class VideoFilterItemClickListener(
    private val item: VideoFilterItem?,
    private val listener: VideoFiltersAdapter.Listener,
    private val holder: VideoFiltersAdapter.BaseVideoFilterViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == DEFAULT_KIND) {
            if (item != null) {
                listener.onFilterClick(item, holder.itemView)
            }
        } else {
            // Non-default kinds require the holder to be a custom-background holder, since the
            // cast would throw for any other holder; its remove button is passed as the view.
            item?.let {
                listener.onFilterClick(
                    it,
                    (holder as VideoFiltersAdapter.VideoFilterViewHolderCustomBackground).binding.remove
                )
            }
        }
    }

    companion object {
        const val DEFAULT_KIND = 0
    }
}

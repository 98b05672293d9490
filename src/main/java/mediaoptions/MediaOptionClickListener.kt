/*
 * Forwards a click on a media option item to the adapter's listener, passing the option and the
 * clicked view; the grid branch and the branch for every other kind make the same call.
 */
package mediaoptions

import android.view.View
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOption
import net.evvotec.anymeeting.meeting.ui.features.common.media.view.MediaOptionsAdapter

class MediaOptionClickListener(
    @JvmField val listener: MediaOptionsAdapter.Listener,
    @JvmField val option: MediaOption,
    @JvmField val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            VIEW_TYPE_GRID -> {
                listener.onMediaOptionClick(option, v)
            }

            // list view holder
            else -> {
                listener.onMediaOptionClick(option, v)
            }
        }
    }

    companion object {
        /**
         * Kind 0 marks a grid item; any other kind value takes the list branch.
         */
        private const val VIEW_TYPE_GRID = 0
    }
}

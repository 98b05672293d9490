/*
 * Reacts to each list swap in the adapter's AsyncListDiffer, after the new list is already
 * current. It tells the adapter's listener when the page that was under the pager's cursor has no
 * match in the new list. It recentres on the first videos page when the video mode changed into or
 * out of GRID or ACTIVE_TALKER. On a change of page count it reports the new count, and it jumps
 * to an incoming share when the first one appears. Page jumps are posted to the ViewPager2 instead
 * of being made inside this callback.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import androidx.recyclerview.widget.AsyncListDiffer
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingScreenType
import net.evvotec.anymeeting.meeting.ui.features.pager.model.VideoScreen

class PagerListChangeListener(
    val adapter: PagerMeetingAdapter
) : AsyncListDiffer.ListListener<VideoScreen> {
    override fun onCurrentListChanged(
        previousList: MutableList<VideoScreen>,
        currentList: MutableList<VideoScreen>
    ) {

        val pager = adapter.pager.get()
        // Without a live pager the cursor is taken as index 0.
        val index = pager?.currentItem ?: 0
        val currentScreen = previousList.getOrNull(index)

        // containsItem reads the differ's list, which is already the new one here. If no screen
        // sat at the old index, id 0 is checked. The listener then gets whatever now sits at that
        // index, possibly null.
        if(!adapter.containsItem(with(adapter) { currentScreen?.getStableId() } ?: 0L)) {
            adapter.listener?.onScreenChanged(
                currentList.getOrNull(index)
            )
        }

        // Checks that the previously shown page or the adapter has GRID or ACTIVE_TALKER mode.
        val isChangedFromOrToVideos = currentScreen != null
                && currentScreen.videoMode != null
                && (currentScreen.videoMode == VideoMode.GRID || currentScreen.videoMode == VideoMode.ACTIVE_TALKER
                    || adapter.videoMode == VideoMode.GRID || adapter.videoMode == VideoMode.ACTIVE_TALKER)

        // Returning to a video mode jumps to the first videos page.
        if(isChangedFromOrToVideos && currentScreen?.videoMode != adapter.videoMode) {
            when(adapter.videoMode) {
                VideoMode.GRID, VideoMode.ACTIVE_TALKER -> {
                    val pageIndex = PagerMeetingAdapter.indexOfFirstPageOfType(currentList, MeetingScreenType.VIDEOS)

                    // indexOfFirstPageOfType gives -1 when no videos page exists, and then no jump
                    // happens.
                    if(pageIndex >= 0) {
                        adapter.pager.get()?.let { view ->
                            view.post {
                                view.setCurrentItem(pageIndex, false)
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // Swaps that keep the same size, such as GRID page 0 to ACTIVE_TALKER, report no count.
        if(previousList.size != currentList.size) {
            adapter.listener?.onPageCountChanged(currentList.size)

            val previousLsi = PagerMeetingAdapter.lastScreenShareInIndex(previousList)
            val currentLsi = PagerMeetingAdapter.lastScreenShareInIndex(currentList)
            // The jump happens only on the first share. For example, [VIDEOS] becoming [SHARE_IN,
            // VIDEOS] moves to index 0. A further share added later leaves the page alone.
            if(previousLsi < 0 && currentLsi >= 0) {
                adapter.pager.get()?.let { view ->
                    view.post {
                        view.setCurrentItem(currentLsi, false)
                    }
                }
            }
        }
    }
}

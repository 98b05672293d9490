/*
 * Builds the ordered page list for a meeting ViewPager2 and creates a fragment for each entry.
 * Each observable flag rebuilds the list only when its value really changes. The rebuilt list goes
 * to an AsyncListDiffer, whose listener adjusts the visible page. Stable ids from getStableId link
 * diffing, containsItem and getItemId, so FragmentStateAdapter can keep fragments whose ids
 * persist. Page jumps need pager to hold a live ViewPager2.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference
import kotlin.properties.Delegates
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.driving.DrivingFragment
import net.evvotec.anymeeting.meeting.ui.features.hold.HoldFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingScreenType
import net.evvotec.anymeeting.meeting.ui.features.pager.model.VideoScreen
import net.evvotec.anymeeting.meeting.ui.features.screensharein.ScreenShareInFragment
import net.evvotec.anymeeting.meeting.ui.features.screenshareout.ScreenShareOutFragment
import net.evvotec.anymeeting.meeting.ui.features.video.VideoFragment

class PagerMeetingAdapter(
    fragment: Fragment,
    videoCount: Int?,
    screenIds: List<Long?>?,
    videoMode: VideoMode?,
    hasVideos: Boolean?,
    contentVideoDisabled: Boolean?
): FragmentStateAdapter(fragment) {

    interface Listener {
        fun onScreenChanged(screen: VideoScreen?)
        fun onPageCountChanged(pageCount: Int)
    }

    /**
     * A null constructor value falls back to GRID.
     */
    var videoMode: VideoMode by Delegates.observable(videoMode ?: VideoMode.GRID) { _, old, new ->
        if (old != new) rebuildScreens()
    }

    /**
     * A plain var, so assigning it does not rebuild the pages. The new ids show up only at the
     * next rebuild caused by a flag change. The same holds for videoCount.
     */
    var screenIds = screenIds ?: listOf()

    var videoCount = videoCount ?: 0

    var isOnHold by Delegates.observable(false) { _, old, new ->
        if (old != new) rebuildScreens()
    }
    var isSharingScreen by Delegates.observable(false) { _, old, new ->
        if (old != new) rebuildScreens()
    }

    private var hasVideos by Delegates.observable(hasVideos ?: false) { _, old, new ->
        if (old != new) rebuildScreens()
    }

    /**
     * Defaults to true when null, which hides incoming shares until it is false.
     */
    private var isContentVideoDisabled by Delegates.observable(contentVideoDisabled ?: true) { _, old, new ->
        if (old != new) rebuildScreens()
    }

    var listener: Listener? = null

    /**
     * Actual differ instance, where pages live for us.
     */
    private val differ: AsyncListDiffer<VideoScreen> = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<VideoScreen>() {
            // Identity is the stable id, so a GRID page keeps its fragment across rebuilds while
            // its page number stays the same.
            override fun areItemsTheSame(oldItem: VideoScreen, newItem: VideoScreen): Boolean {
                return oldItem.getStableId() == newItem.getStableId()
            }

            override fun areContentsTheSame(oldItem: VideoScreen, newItem: VideoScreen): Boolean {
                return oldItem.screenType == newItem.screenType
                    && oldItem.getStableId() == newItem.getStableId()
                    && oldItem.videoMode == newItem.videoMode
            }
        }
    )

    /**
     * The first submitList on an empty differ is applied at once. Adding the listener afterwards
     * keeps PagerListChangeListener from reacting to the initial list.
     */
    init {
        rebuildScreens()
        val listener = PagerListChangeListener(this)
        differ.addListListener(listener)
    }

    /**
     * Counts the differ's current list, which still holds the old pages until a submitted diff
     * finishes.
     */
    override fun getItemCount(): Int = differ.currentList.size

    var pager: WeakReference<ViewPager2?> = WeakReference(null)

    /**
     * Hold wins over driving, which wins over an outgoing share, and each of these gives a single
     * page. Otherwise incoming shares come first, then video pages. For example, screenIds [7, 9]
     * in GRID with videoCount 2 gives SHARE_IN 9 (page 1), SHARE_IN 7 (page 0), VIDEOS 0, VIDEOS
     * 1.
     */
    private fun rebuildScreens() {
        val sorted: MutableList<VideoScreen> = mutableListOf()

        if(isOnHold) {
            sorted.add(VideoScreen(screenType = MeetingScreenType.HOLD))
        } else if(videoMode == VideoMode.DRIVING) {
            sorted.add(VideoScreen(screenType = MeetingScreenType.DRIVING))
        } else if(isSharingScreen) {
            sorted.add(VideoScreen(screenType = MeetingScreenType.SCREEN_SHARE_OUT))
        } else {
            if (!isContentVideoDisabled && videoMode != VideoMode.NO_VIDEO) {
                for(screenIndex in screenIds.indices.reversed()) {
                    val screenId = screenIds[screenIndex]
                    sorted.add(VideoScreen(screenType = MeetingScreenType.SCREEN_SHARE_IN, page = screenIndex, screenId = screenId))
                }
            }
            when(videoMode) {
                VideoMode.GRID -> {
                    // A videoCount of 0 or less adds nothing here, so the fallback below supplies
                    // one page.
                    for (videoPage in 0 until videoCount) {
                        sorted.add(VideoScreen(
                            screenType = MeetingScreenType.VIDEOS,
                            page = videoPage,
                            videoMode = videoMode
                        ))
                    }
                }
                VideoMode.ACTIVE_TALKER -> {
                    // The single active-talker page has no page number. Its id equals that of the
                    // fallback page 0 in the same mode, so switching between them keeps the same
                    // item.
                    if(hasVideos) {
                        sorted.add(VideoScreen(
                            screenType = MeetingScreenType.VIDEOS,
                            videoMode = videoMode
                        ))
                    }
                }
                else -> {}
            }

            // If nothing was prepared during the above, just add generic videos page.
            if(sorted.isEmpty()) {
                sorted.add(VideoScreen(
                    screenType = MeetingScreenType.VIDEOS,
                    page = 0,
                    videoMode = videoMode
                ))
            }
        }

        // A fresh list is built on every call. The differ computes the diff off the main thread
        // and then dispatches it to this adapter.
        differ.submitList(sorted)
    }

    // Incoming shares are keyed by screen id, the outgoing share, hold and driving have fixed ids, other pages by mode and page.
    fun VideoScreen.getStableId(): Long {
        // Incoming shares use their screenId, and a null screenId gives 0. For a video page, the
        // id is the mode's hashCode plus the page, where a null mode or page counts as 0. For
        // example, GRID page 2 gives GRID.hashCode() + 2. Hold is Int.MAX_VALUE + 1 = 2147483648.
        return when(screenType) {
            MeetingScreenType.SCREEN_SHARE_IN -> screenId ?: 0L
            MeetingScreenType.SCREEN_SHARE_OUT -> Int.MAX_VALUE.toLong()
            MeetingScreenType.HOLD -> Int.MAX_VALUE.toLong() + 1L
            MeetingScreenType.DRIVING -> Int.MAX_VALUE.toLong() + 2L
            else -> ((videoMode?.hashCode() ?: 0) + (page ?: 0)).toLong()
        }
    }

    /**
     * FragmentStateAdapter uses this to tell whether a saved fragment's id is still in the list.
     * It scans the current list linearly.
     */
    override fun containsItem(itemId: Long) = differ.currentList.find { it.getStableId() == itemId } != null

    fun getScreenAt(position: Int) = differ.currentList.getOrNull(position)

    /**
     * A position outside the current list throws. The bundle keys "page", "videoMode" and
     * "screenId" are filled with 0 or null when the screen lacks them.
     */
    override fun createFragment(position: Int): Fragment {
        val screen = getScreenAt(position)

        if(screen != null) {
            return when(screen.screenType) {
                MeetingScreenType.VIDEOS -> VideoFragment().apply {
                    arguments = Bundle().apply {
                        putInt("page", screen.page ?: 0)
                        putString("videoMode", screen.videoMode?.name)
                    }
                }
                MeetingScreenType.HOLD -> HoldFragment()
                MeetingScreenType.DRIVING -> DrivingFragment()
                MeetingScreenType.SCREEN_SHARE_OUT -> ScreenShareOutFragment()
                MeetingScreenType.SCREEN_SHARE_IN -> ScreenShareInFragment().apply {
                    arguments = Bundle().apply {
                        putInt("page", screen.page ?: 0)
                        putLong("screenId", screen.screenId ?: 0L)
                    }
                }
            }
        } else {
            throw IllegalStateException("Invalid pager fragment $screen $position")
        }
    }

    override fun getItemId(position: Int): Long {
        val screen = getScreenAt(position)

        // -1 is returned for a position outside the current list.
        return screen?.getStableId() ?: -1
    }

    companion object {
        fun indexOfFirstPageOfType(list: List<VideoScreen>, type: MeetingScreenType): Int {
            // A null page counts as 0, so the page-less active-talker screen qualifies. Returns -1
            // when nothing matches.
            return list.indexOfFirst { item -> item.screenType == type && (item.page ?: 0) <= 0 }
        }

        fun lastScreenShareInIndex(list: List<VideoScreen>): Int {
            // Shares are added in reverse, so the highest share position holds screenIds index 0.
            // Returns -1 when there are none.
            return list.indexOfLast {
                it.screenType == MeetingScreenType.SCREEN_SHARE_IN
            }
        }
    }

}

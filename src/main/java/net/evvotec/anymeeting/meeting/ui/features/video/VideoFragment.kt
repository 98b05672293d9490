/*
 * Shows one page of meeting video tiles in a grid, with an overlay that holds the meeting title,
 * the host name and an invite button. When the view is created, it picks a video mode and page
 * index from the arguments or the saved state. It then builds a chain of LiveData mediators: a
 * source feeds the video data mediator, which feeds the visibility mediator, which feeds the
 * invite-button mediator. These mediators are kept on the fragment's view model and observed with
 * the view lifecycle to fill the adapter and toggle views. Visibility, fullscreen, share clicks
 * and size changes go to the parent pager's view model.
 */
package net.evvotec.anymeeting.meeting.ui.features.video

import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.lifecycle.lifecycleScope
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.inset.WindowPaddingInsetListener
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.toList
import net.evvotec.anymeeting.extensions.ui.InsetsCallbackListener
import net.evvotec.anymeeting.meeting.databinding.FragmentVideoBinding
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingScreenType
import net.evvotec.anymeeting.meeting.ui.features.video.model.InviteButtonVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.features.video.model.MeetingVideoInDataMediator
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.features.video.view.VideoChangeListener
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

class VideoFragment : BaseFragment() {

    /**
     * The binding is declared nullable, so every access below goes through ?. and skips its work
     * when the delegate yields null.
     */
    private val bindingDelegate = FragmentViewBindingProperty(FragmentVideoBinding::inflate)
    override val binding: FragmentVideoBinding? by bindingDelegate

    override val analyticScreenName: String = "marquee"

    private val videoViewModel: VideoViewModel by injectableFragmentViewModels()

    /**
     * This view model is scoped to the parent fragment, so page visibility, fullscreen state and
     * share clicks are shared with the pager; requireParentFragment throws if this fragment has no
     * parent.
     */
    private val pagerViewModel: PagerMeetingViewModel by injectableFragmentViewModels({ requireParentFragment() })

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the grid and detaching the listener stops the layout from calling back into
        // videoChangeListener after the view is gone.
        binding?.videoViewLayout?.let {
            it.clearGrid()
            it.setVideoChangeListener(null)
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing the page index lets the pager tell which of its video pages went hidden;
        // onResume sends the matching true.
        pagerViewModel.onPageVisibilityChanged(
            MeetingScreenType.VIDEOS,
            videoViewModel.page,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        pagerViewModel.onPageVisibilityChanged(
            MeetingScreenType.VIDEOS,
            videoViewModel.page,
            true
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The mode is stored by enum name so that onViewCreated can parse it back with valueOf.
        outState.putString(KEY_VIDEO_MODE, videoViewModel.videoMode.name)
        outState.putInt(KEY_PAGE, videoViewModel.page)
    }

    override fun onStart() {
        super.onStart()
        Analytics.logEvent("Mobile App - Meeting - Open Marquee") {
            Analytics.addAnalyticsVideoCount(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            meetingOverlay.setOnApplyWindowInsetsListener(WindowPaddingInsetListener(topInsetEnabled = true, bottomInsetEnabled = true))
            meetingOverlay.setOnClickListener {
                lifecycleScope.launchWhenStarted {
                    pagerViewModel.fullscreenMediator.let { it.setFullscreen(!it.isTrue(), true) }
                }
            }

            videoViewLayout.setVideoChangeListener(videoChangeListener)
            val context = videoViewModel.eglBase.eglBaseContext
            videoViewLayout.adapter = VideoGridAdapter(context)
            videoViewLayout.setOnApplyWindowInsetsListener(
                InsetsCallbackListener({
                    binding?.videoViewLayout?.adapter?.pagerSize = it
                }, 1)
            )
            inviteAttendeesBtn.setOnClickListener {
                pagerViewModel.onShareClick()
            }
        }

        val args: Bundle? = arguments
        // Setup runs the first time this view model is used, or again whenever a non-empty
        // arguments bundle is present, in which case the mediators are rebuilt from the arguments.
        if (!videoViewModel.isInitialized || (args != null && !args.isEmpty)) {
            // Arguments win over saved state. A name that is not a VideoMode makes valueOf throw,
            // runCatching turns that into null, and the mode falls back to GRID; for example,
            // "FOO" gives GRID.
            videoViewModel.videoMode = (args?.getString(KEY_VIDEO_MODE) ?: savedInstanceState?.getString(KEY_VIDEO_MODE))
                ?.let { name ->
                    runCatching { VideoMode.valueOf(name) }.getOrNull()
                } ?: VideoMode.GRID

            val pageIndex = if (videoViewModel.videoMode == VideoMode.GRID) {
                // When arguments exist but lack the key, getInt returns 0 rather than null, so the
                // saved page is not consulted. Modes other than GRID always use page 0.
                args?.getInt(KEY_PAGE, 0) ?: savedInstanceState?.getInt(KEY_PAGE, 0) ?: 0
            } else {
                0
            }
            videoViewModel.page = pageIndex

            val videoMode = videoViewModel.videoMode
            val meetingInteractor = videoViewModel.meetingInteractor
            // Only GRID and ACTIVE_TALKER are backed by a video source.
            val meetingInDataSource = when (videoMode) {
                // A grid page source is mapped into a list, and a null page stays null.
                VideoMode.GRID -> meetingInteractor.getVideoPage(pageIndex).map { it?.toList() }
                VideoMode.ACTIVE_TALKER -> meetingInteractor.chatUnread.toList()
                VideoMode.NO_VIDEO, VideoMode.DRIVING -> null
                else -> throw NoWhenBranchMatchedException()
            }
            // The order matters: the visibility mediator takes the data mediator, and the invite
            // mediator takes the visibility mediator, so each must exist before the next one is
            // built.
            videoViewModel.meetingVideoInDataMediator = MeetingVideoInDataMediator(
                videoViewModel.conferenceDataMapper,
                videoMode,
                meetingInDataSource
            )
            videoViewModel.videoVisibilityMediator = VideoVisibilityMediator(
                pageIndex,
                videoViewModel.meetingVideoInDataMediator
            )

            val participantState = meetingInteractor.participantsState

            videoViewModel.inviteButtonVisibility = InviteButtonVisibilityMediator(
                participantState,
                videoViewModel.videoVisibilityMediator
            )
            // Setting the flag last means a recreated view reuses these mediators instead of
            // building them again.
            videoViewModel.isInitialized = true
        }

        videoViewModel.meetingTitle.observe(viewLifecycleOwner) { title ->
            binding?.meetingTitle?.text = title
        }

        videoViewModel.hostName.observe(viewLifecycleOwner) { hostName ->
            binding?.hostDisplayName?.text = hostName?.let { host ->
                getString(R.string.meeting_host_name, host)
            }
        }

        // The mediators are nullable on the view model, so no observer is attached if setup never
        // assigned them.
        videoViewModel.inviteButtonVisibility?.observe(viewLifecycleOwner) { isVisible ->
            binding?.inviteAttendeesBtn?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        videoViewModel.videoVisibilityMediator?.observe(viewLifecycleOwner) { isVisible ->
            binding?.videoViewLayout?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        videoViewModel.meetingVideoInDataMediator?.observe(viewLifecycleOwner) { list ->
            binding?.videoViewLayout?.adapter?.apply {
                // Items are replaced only when the new list differs, and then the whole grid is
                // refreshed with notifyDataSetChanged.
                if (items != list) {
                    items.clear()
                    items.addAll(list)
                    notifyDataSetChanged()
                }
            }
        }

        pagerViewModel.fullscreenMediator.observe(viewLifecycleOwner) { isFullscreen ->
            binding?.videoViewLayout?.adapter?.isFullscreen = isFullscreen
        }
    }

    /**
     * Each size report from the layout goes to both view models: the fragment's view model gets
     * the activity, which may be null, and the pager gets the size.
     */
    private val videoChangeListener = object : VideoChangeListener {
        override fun onVideoSizeChanged(size: Size) {
            videoViewModel.onFragmentSizeChanged(activity)
            pagerViewModel.onMaxVideoSizeChanged(size)
        }
    }

    companion object {
        /**
         * The same keys are read from both the arguments and the saved instance state.
         */
        private const val KEY_VIDEO_MODE: String = "videoMode"
        private const val KEY_PAGE: String = "page"
    }
}

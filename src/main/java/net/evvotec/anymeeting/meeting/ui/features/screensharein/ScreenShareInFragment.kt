/*
 * Shows an incoming screen-share video with a drawing overlay for annotations, and keeps its page
 * in step with the parent pager. onViewCreated wires the renderer, the zoom/pan gesture helper and
 * the drawing view, then observes the screen-share, annotation and shared pager view models.
 * Placeholder, video and name visibility are all derived from whether a first frame has rendered
 * and whether a share is in progress. The zoom/pan matrix is stored in the instance state and
 * restored when the view is recreated, but it is reset on every pause. Resume and pause report
 * this page's visibility to the pager, using the index read from the "page" argument.
 */
package net.evvotec.anymeeting.meeting.ui.features.screensharein

import am.webrtc.RendererCommon
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.inset.WindowPaddingInsetListener
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.meeting.databinding.FragmentScreenShareBinding
import net.evvotec.anymeeting.meeting.domain.model.annotation.DrawEvent
import net.evvotec.anymeeting.meeting.ui.features.annotationtool.AnnotationViewModel
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingScreenType
import net.evvotec.anymeeting.meeting.ui.features.screensharein.model.ScaleGestureHelper
import net.evvotec.anymeeting.meeting.ui.features.screensharein.view.DrawingListener
import net.evvotec.anymeeting.meeting.ui.features.video.view.ScreenLockListener
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

class ScreenShareInFragment : BaseFragment(), ScreenLockListener, DrawingListener {

    /**
     * Null outside the view lifecycle, so the `binding!!` in onViewCreated depends on being called
     * there, and updateViewsVisibility returns early when it is null.
     */
    override val binding: FragmentScreenShareBinding? by FragmentViewBindingProperty(FragmentScreenShareBinding::inflate)

    override val analyticScreenName: String = "screenshare"

    private val screenShareViewModel: ScreenShareInViewModel by injectableFragmentViewModels()

    /**
     * Kept so onPause and onSaveInstanceState can reach the helper created in onViewCreated; it is
     * null before the first view is created.
     */
    private var scaleGestureHelper: ScaleGestureHelper? = null

    // Shared with the parent pager fragment
    val pagerViewModel: PagerMeetingViewModel by injectableFragmentViewModels { requireParentFragment() }
    private val annotationViewModel: AnnotationViewModel by injectableFragmentViewModels { requireParentFragment() }

    /**
     * Called by drawingView, which registers this fragment through setListener, and forwards each
     * stroke to the annotation view model shared with the parent.
     */
    override fun onDrawEvent(event: DrawEvent) {
        annotationViewModel.sendDrawEvent(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.videoView?.release()
    }

    override fun onStart() {
        super.onStart()
        Analytics.logEvent("Mobile App - Meeting - Open Screenshare") {
            Analytics.addAnalyticsVideoCount(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.meetingOverlay.setOnApplyWindowInsetsListener(WindowPaddingInsetListener())
        val eglBaseContext = screenShareViewModel.eglBase.eglBaseContext
        binding.videoView.baseContext = eglBaseContext
        // Passing the same type for matching and mismatched orientation makes the frame always fit
        // inside the view, with bars rather than cropping.
        val type = RendererCommon.ScalingType.SCALE_ASPECT_FIT
        binding.videoView.setScalingType(type, type)
        binding.meetingOverlay.setOnClickListener { pagerViewModel.fullscreenMediator.run { setFullscreen(!isTrue(), manual = true) } }
        binding.drawingView.setListener(this)
        // A rendered first frame is one of the two inputs to visibility, so visibility is
        // recomputed at that moment.
        binding.videoView.firstFrameListener = { updateViewsVisibility() }
        binding.videoView.resolutionChangeListener = { binding.drawingView.clearDrawings() }

        val scaleGestureHelper =
            ScaleGestureHelper(binding.meetingOverlay, binding.videoView, binding.drawingView)
        // Restore the zoom/pan state; the first matrix value is the scale
        if (savedInstanceState != null) {
            // These are the values written by onSaveInstanceState. Index 0 of an Android Matrix is
            // the x scale, so a saved zoom of 2 gives scale = 2f, keeping the helper's scale in
            // line with its matrix.
            savedInstanceState.getFloatArray(MATRIX)?.let {
                val matrix = scaleGestureHelper.matrix
                matrix.setValues(it)
                scaleGestureHelper.scale = it[0]
                scaleGestureHelper.applyMatrix(matrix)
            }
        }
        // Lock changes from the helper arrive in onScreenLockChanged.
        scaleGestureHelper.setScreenLockListener(this)
        this.scaleGestureHelper = scaleGestureHelper

        pagerViewModel.fullscreenMediator.observe(viewLifecycleOwner) {
            // Same rule as updateViewsVisibility without the first-frame check: the name is hidden
            // in fullscreen or while a share is in progress.
            binding.userNameGroup.isVisible = !it && !screenShareViewModel.screenShareProgress.isTrue()
        }

        annotationViewModel.screenShareConnected.observe(viewLifecycleOwner) {
            // On disconnect, local drawings are cleared and an all-zero DrawEvent is sent before
            // the annotation channel is disconnected.
            if (!it) {
                binding.drawingView.clearDrawings()
                annotationViewModel.sendDrawEvent(DrawEvent(0f, 0f, 0, 0))
                annotationViewModel.disconnect()
            }
        }
        annotationViewModel.selectedColor.distinct()
            .observe(viewLifecycleOwner) {
                binding.drawingView.setColor(it)
            }
        annotationViewModel.drawAvailable.distinct()
            .observe(viewLifecycleOwner) {
                binding.drawingView.isDrawingEnabled = it
                // Turning drawing off also starts the drawing view's timer; turning it on does
                // not.
                if (!it) {
                    binding.drawingView.startTimer()
                }
            }

        arguments?.let { args ->
            if (!args.isEmpty) {
                screenShareViewModel.tick.postValue(args.getLong("screenId", 0L))
                screenShareViewModel.retryCount = args.getInt("page", 0)
            }
        }
        screenShareViewModel.screenShareVideoData.observe(viewLifecycleOwner) {
            binding.videoView.setVideoSource(it, false)
        }
        screenShareViewModel.userName.observe(viewLifecycleOwner) {
            binding.userName.text = it
            binding.placeholderUserName.text = it
        }
        screenShareViewModel.screenShareProgress.observe(viewLifecycleOwner) {
            updateViewsVisibility()
        }
        screenShareViewModel.screenShareSwitching.observe(viewLifecycleOwner) {
            if (it) {
                // Clearing the flag makes the next visibility update show the placeholder until
                // the new source's first frame fires firstFrameListener.
                binding.videoView.firstFrameRendered = false
            }
        }
    }

    private fun updateViewsVisibility() {
        val binding = binding ?: return
        // For example, if a frame has rendered but progress is true, the video is gone and the
        // placeholder is shown.
        val isContentShowing = binding.videoView.firstFrameRendered &&
            !screenShareViewModel.screenShareProgress.isTrue()
        val isProgressShowing = !isContentShowing
        binding.videoView.isGone = isProgressShowing
        binding.placeholderGroup.isVisible = isProgressShowing
        binding.userNameGroup.isVisible = isContentShowing && !pagerViewModel.fullscreenMediator.isTrue()
    }

    override fun onScreenLockChanged(isLocked: Boolean) {
        // Paging stays locked while the helper reports a lock or while drawing is available; `==
        // true` treats a null value as false.
        pagerViewModel.setPagingLocked(isLocked || annotationViewModel.drawAvailable.value == true)
    }

    override fun onPause() {
        super.onPause()
        // Reset zoom and pan
        scaleGestureHelper?.let {
            it.scale = 1f
            val matrix = it.matrix
            matrix.setScale(1f, 1f, 0f, 0f)
            // setTranslate replaces the whole matrix, so the setScale before it has no lasting
            // effect and the applied matrix is the identity.
            matrix.setTranslate(0f, 0f)
            it.applyMatrix(matrix)
        }
        // Uses the same page index as onResume, with false.
        pagerViewModel.onPageVisibilityChanged(
            MeetingScreenType.SCREEN_SHARE_IN,
            screenShareViewModel.retryCount, false
        )
    }

    override fun onResume() {
        super.onResume()
        pagerViewModel.onPageVisibilityChanged(
            MeetingScreenType.SCREEN_SHARE_IN,
            screenShareViewModel.retryCount, true
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        scaleGestureHelper?.let {
            val matrix = it.matrix
            // matrixValues is reused as the buffer that getValues fills with the matrix's 9
            // floats.
            val values = it.matrixValues
            matrix.getValues(values)
            outState.putFloatArray(MATRIX, values)
        }
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and the restore in onViewCreated.
         */
        private const val MATRIX = "matrix"
    }
}

/*
 * Shows the local camera feed in an enlarged dialog with an animated transition. While its view
 * exists, it sets the shared videoOutHidden flag to true and renders videoOutData with the
 * mirroring from FloatingVideoViewModel. It also offers a camera switch that fades in during the
 * second half of the enter animation. A tap on the video, or a chat focus event from the pager
 * view model, dismisses the dialog. onDestroyView clears the flag and releases the renderer.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.math.min
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.meeting.databinding.FragmentOutgoingVideoEnlargedBinding
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.AnimateTransitionDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.videoout.FloatingVideoViewModel
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels

class EnlargedOutgoingVideo : AnimateTransitionDialogFragment() {

    val viewModel: FloatingVideoViewModel by injectableFragmentViewModels({ requireParentFragment() })

    private val pagerViewModel: PagerMeetingViewModel by injectableFragmentViewModels({
        // Walks up the parent chain to the nearest PagerMeetingFragment. If there is none, the
        // loop ends with parent null and the !! throws.
        var parent = parentFragment
        while (parent != null) {
            when (parent) {
                is PagerMeetingFragment -> return@injectableFragmentViewModels parent
                else -> {
                    parent = parent.parentFragment
                }
            }
        }
        return@injectableFragmentViewModels parent!!
    })

    private var binding: FragmentOutgoingVideoEnlargedBinding? = null

    override fun onEnterAnimationProgress(progress: Float) {
        // Progress from 0 to 0.5 gives zero or below and 0.5 to 1 maps to 0 to 1; for example,
        // 0.75 gives 0.5, and min caps the result at 1.
        binding?.switchCamera?.alpha = min(1.0f, (progress - 0.5f) * 2.0f)
    }

    override fun inflateContent(inflater: LayoutInflater, container: ViewGroup) {
        val root = inflater.inflate(R.layout.fragment_outgoing_video_enlarged, container, false)
        container.addView(root)
        binding = FragmentOutgoingVideoEnlargedBinding.bind(root)
        viewModel.videoOutHidden.postValue(true)

        binding?.run {
            switchCamera.visibility = when (viewModel.configInteractor.canSwitchCamera()) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            switchCamera.alpha = 0.0f
            switchCamera.setOnClickListener { viewModel.toggleCamera() }
            val eglContext = viewModel.eglBase.eglBaseContext
            videoView.baseContext = eglContext
            viewModel.isVideoOutMirrored.observe(this@EnlargedOutgoingVideo) {
                videoView.setMirror(it)
            }
            viewModel.videoOutData.observe(this@EnlargedOutgoingVideo) {
                videoView.setVideoSource(it, true)
            }
            root.setOnClickListener { dismiss() }
        }

        pagerViewModel.chatFocusEvent.observeEvent(this@EnlargedOutgoingVideo) { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.videoOutHidden.postValue(false)
        binding?.videoView?.release()
        // Nulling the binding keeps onEnterAnimationProgress from touching views after they are
        // destroyed.
        binding = null
    }
}

/*
 * Builds the meeting toolbar: it turns taps on its buttons into calls and events on three shared
 * view models, and mirrors their LiveData back into icons, badges and visibility. onViewCreated
 * first sets up insets, colours and the talking-indicator layout, then registers the observers,
 * and wires click listeners last. The video-mode popup is held in a field so that stopping the
 * fragment, entering fullscreen or a change in control visibility can dismiss it. The annotation
 * palette is driven by drawAvailable and annotationConnecting, and this fragment receives the
 * palette's callbacks and the popup's option clicks.
 */
package net.evvotec.anymeeting.meeting.ui.features.toolbar

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseNestedFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.inset.WindowPaddingInsetListener
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.setMargins
import net.evvotec.anymeeting.extensions.ui.setVisible
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig
import net.evvotec.anymeeting.meeting.databinding.FragmentToolbarBinding
import net.evvotec.anymeeting.meeting.domain.model.annotation.DrawEvent
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.annotationtool.AnnotationViewModel
import net.evvotec.anymeeting.meeting.ui.features.annotationtool.view.AnnotationListener
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.GridOption
import net.evvotec.anymeeting.meeting.ui.features.common.media.view.GridOptionsAdapter
import net.evvotec.anymeeting.meeting.ui.features.e2e.host.DisableEndToEndHostDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.pager.view.GridOptionsPopup
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

internal class ToolbarFragment : BaseNestedFragment(), AnnotationListener, GridOptionsAdapter.Listener {

    /**
     * Nullable, so every access below goes through ?. and quietly does nothing when there is no
     * binding.
     */
    override val binding: FragmentToolbarBinding? by FragmentViewBindingProperty(FragmentToolbarBinding::inflate)

    /**
     * All three view models are looked up against requireParentFragment(), so this fragment must
     * be nested inside a parent fragment when they are first used.
     */
    private val viewModel by injectableFragmentViewModels<ToolbarViewModel>({ requireParentFragment() })
    private val pagerViewModel by injectableFragmentViewModels<PagerMeetingViewModel>({ requireParentFragment() })
    private val annotationViewModel by injectableFragmentViewModels<AnnotationViewModel>({ requireParentFragment() })

    /**
     * Kept so that onStop, the fullscreen observer and the controls-visibility observer can
     * dismiss whichever popup was shown last.
     */
    private var popup: PopupWindow? = null

    private fun initListeners() {
        binding?.apply {
            annotationButton.binding.root.setOnClickListener {
                // Taps are ignored while annotation is connecting, so repeated taps do not call
                // onPencilClicked again during a pending connection.
                if (!annotationViewModel.annotationConnecting.isTrue()) {
                    annotationViewModel.onPencilClicked()
                }
            }

            videoLayoutOptions.setOnClickListener {
                // No popup opens in fullscreen; the fullscreenMediator observer also dismisses an
                // open one when fullscreen turns on.
                if (!pagerViewModel.fullscreenMediator.isTrue()) {
                    context?.let { context ->
                        val videoMode = viewModel.videoMode.value
                        // The badge needs both gridMode not true and the remote flag; picking
                        // driving mode sets gridMode to true, so from then on the badge is no
                        // longer shown.
                        val showDrivingBadge = !viewModel.gridMode.isTrue() &&
                            RemoteConfig.getBoolean("isNewDrivingModeIndicatorEnabled")
                        val options = arrayListOf(
                            GridOption(
                                R.drawable.ic_mode_video_grid,
                                StringResourceWrapper(R.string.button_video_grid),
                                StringResourceWrapper(R.string.content_description_grid_mode),
                                isSelected = videoMode == VideoMode.GRID
                            ),
                            GridOption(
                                R.drawable.ic_mode_active_talker,
                                StringResourceWrapper(R.string.button_active_talker),
                                StringResourceWrapper(R.string.content_description_active_talker_mode),
                                isSelected = videoMode == VideoMode.ACTIVE_TALKER
                            ),
                            GridOption(
                                R.drawable.ic_mode_no_video,
                                StringResourceWrapper(R.string.button_turn_off_video),
                                StringResourceWrapper(R.string.content_description_no_video_mode),
                                isSelected = videoMode == VideoMode.NO_VIDEO
                            ),
                            GridOption(
                                R.drawable.ic_mode_driving_mode,
                                StringResourceWrapper(R.string.button_driving_mode),
                                StringResourceWrapper(R.string.content_description_driving_mode),
                                isSelected = videoMode == VideoMode.DRIVING,
                                showNewOptionIndicator = showDrivingBadge
                            )
                        )
                        // Each option's first argument, a drawable id, is what onMediaOptionClick
                        // later matches on, and exactly one option is marked selected when
                        // videoMode equals its mode.
                        popup = GridOptionsPopup(
                            context,
                            options,
                            this@ToolbarFragment
                        ).apply {
                            // Here it is the clicked videoLayoutOptions view, not the context,
                            // which the inner lambda names explicitly.
                            showRelativeTo(it)
                        }
                    }
                }
            }

            lock.setOnClickListener {
                Analytics.logEvent("Mobile App - Meeting - Tap Unlock Meeting in Toolbar")
                viewModel.toggleMeetingLock()
            }

            recordingAnimationView.setOnClickListener {
                viewModel.toggleRecordingIfHost()
            }

            leaveMeeting.setOnClickListener {
                pagerViewModel.showLeaveDialog()
            }

            e2eeIcon.setOnClickListener {
                // Hosts get the encryption info event, and everyone else gets an alert that they
                // may not turn encryption off; both go through LiveData events handled in
                // onViewCreated.
                if (viewModel.meetingInteractor.isHost) {
                    viewModel.showE2eeInfo.postEvent(true)
                    Analytics.logEvent("Mobile App - End-to-end encryption - Open E2EE Info")
                } else {
                    viewModel.showAlert.postEvent(
                        AlertMessage(
                            id = "dialog_disable_e2ee_not_allowed",
                            message = R.string.dialog_disable_e2ee_not_allowed_message,
                            title = R.string.dialog_disable_e2ee_not_allowed_title,
                            acceptButton = android.R.string.ok
                        )
                    )
                    Analytics.logEvent("Mobile App - End-to-end encryption - Open E2EE Attendee Alert in Toolbar")
                }
            }

            openBackdrop.setOnClickListener {
                pagerViewModel.setChatVisible(true)
            }

            minimise.setOnClickListener {
                pagerViewModel.minimiseEvent.postEvent(Unit)
            }

            audioSelector.setOnClickListener {
                // The list from getAttendeeList is posted only when non-empty, so an empty list
                // opens no selector.
                val audioDevices = pagerViewModel.meetingConfigInteractor.getAttendeeList()
                if (audioDevices.isNotEmpty()) {
                    pagerViewModel.showAudioSelector.postEvent(audioDevices)
                }
            }

            annotationLayout.setListener(this@ToolbarFragment)
        }
    }

    private fun initViews() {
        binding?.apply {
            customToolbar.setOnApplyWindowInsetsListener(WindowPaddingInsetListener(topInsetEnabled = true))
            contentLayout.setOnApplyWindowInsetsListener(WindowPaddingInsetListener(leftInsetEnabled = true, rightInsetEnabled = true))

            annotationLayout.setOnApplyWindowInsetsListener(WindowPaddingInsetListener(leftInsetEnabled = true, rightInsetEnabled = true))

            toolbarTalkingIndicator.isVisible = isTablet
            if (isTablet) {
                // Widths are zero until layout, so the margin is computed just before the first
                // draw, when optionsLayout and leaveMeeting have been measured.
                view?.doOnPreDraw { updateTalkingIndicatorStartMargin() }
            }

            // Minimise is offered only when a back press does not quit the app
            minimise.isVisible = context?.resources?.getBoolean(R.bool.quit_on_back_press) == false

            val items = RemoteConfig.getAnnotationColors()
            annotationLayout.setAvailableColors(items)
            // With no colour chosen yet, the first configured colour is used; first() throws if
            // the configured list is empty.
            val selectedColor = annotationViewModel.selectedColor.value ?: items.first()
            annotationLayout.setColor(selectedColor)
        }
    }

    /**
     * Only direct children of optionsLayout are touched: a child is shown when its id is in ids
     * and hidden otherwise, so ids [lock, leaveMeeting] leaves just those two visible.
     */
    private fun setShownOptions(ids: IntArray) = binding?.apply {
        optionsLayout?.children?.forEach {
            it.setVisible(ids.contains(it.id))
        }
    }

    private fun updateTalkingIndicatorStartMargin() {
        binding?.apply {
            // The indicator starts right after the left panel; for example, widths 240 and 48 give
            // a start margin of 288 pixels.
            val leftPanelWidth = optionsLayout.width + leaveMeeting.width
            toolbarTalkingIndicator.setMargins(start = leftPanelWidth)
        }
    }

    override fun onClosePallet() {
        // The zeroed draw event is sent before disconnect, while the annotation connection is
        // still open; the palette then slides back to its start state.
        annotationViewModel.sendDrawEvent(DrawEvent(0f, 0f, 0, 0))
        annotationViewModel.disconnect()
        Analytics.logEvent("Mobile App - Annotation tool - Disable annotation") { putString("user", "viewer") }
        binding?.annotationMotionLayout?.transitionToStart()
    }

    override fun onColorSelected(color: Int) {
        annotationViewModel.changeColor(color)
    }

    override fun onMediaOptionClick(option: GridOption) {
        // An id matching no branch is ignored.
        when (option.id) {
            R.drawable.ic_mode_video_grid -> {
                Analytics.logEvent("Mobile App - Meeting Videogrid - Tap Switch to Grid") {
                    Analytics.addAnalyticsVideoCount(this)
                }
                pagerViewModel.setVideoMode(VideoMode.GRID)
            }

            R.drawable.ic_mode_active_talker -> {
                Analytics.logEvent("Mobile App - Meeting Videogrid - Tap Switch to Active Talker") {
                    Analytics.addAnalyticsVideoCount(this)
                }
                pagerViewModel.setVideoMode(VideoMode.ACTIVE_TALKER)
            }

            R.drawable.ic_mode_no_video -> {
                Analytics.logEvent("Mobile App - Meeting Modes - Tap Turn Off all Videos in More Menu") {
                    Analytics.addAnalyticsVideoCount(this)
                }
                pagerViewModel.setVideoMode(VideoMode.NO_VIDEO)
            }

            R.drawable.ic_mode_driving_mode -> {
                Analytics.logEvent("Mobile App - Meeting Videogrid - Tap Switch to Driving mode") {
                    Analytics.addAnalyticsVideoCount(this)
                }
                pagerViewModel.setVideoMode(VideoMode.DRIVING)

                // Switching to driving mode also clears the stored settings and turns gridMode on,
                // but only the first time, while gridMode is not yet true; postValue applies the
                // new value later on the main thread.
                if (!viewModel.gridMode.isTrue()) {
                    pagerViewModel.meetingConfigInteractor.clearSettings()
                    viewModel.gridMode.postValue(true)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the popup so it does not stay on screen once the fragment is no longer
        // visible.
        popup?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        // While locked the progress bar shows and the talking indicator hides; once unlocked, the
        // indicator returns only on tablets.
        viewModel.lockState.observe(viewLifecycleOwner) { locked ->
            binding?.connectingProgress?.isVisible = locked
            binding?.toolbarTalkingIndicator?.isVisible = !locked && isTablet
        }

        viewModel.toolbarOptions.observe(viewLifecycleOwner) {
            setShownOptions(it)
            // Hiding or showing options changes the left panel width, so the indicator margin is
            // recomputed.
            updateTalkingIndicatorStartMargin()
        }

        viewModel.lockEnableMediator.observe(viewLifecycleOwner) { enabled ->
            binding?.lock?.isEnabled = enabled
        }

        // Any value other than true, including null, shows the unlocked icon.
        viewModel.isMeetingLocked.observe(viewLifecycleOwner) { isLocked ->
            if (isLocked == true) {
                binding?.lock?.setImageResource(R.drawable.ic_lock)
            } else {
                binding?.lock?.setImageResource(R.drawable.ic_unlock)
            }
        }

        // The marks show the meeting's recording and end-to-end encryption while they are on.
        viewModel.meetingStatus.observe(viewLifecycleOwner) { recording ->
            binding?.recordingAnimationView?.isVisible = recording == true
        }

        pagerViewModel.isEndToEndEncrypted.observe(viewLifecycleOwner) { encrypted ->
            binding?.e2eeIcon?.isVisible = encrypted == true
        }

        // The host's encryption info is the dialog that shows the key and turns encryption off.
        viewModel.showE2eeInfo.observeEvent(viewLifecycleOwner) {
            DisableEndToEndHostDialogFragment().showDialog(this)
        }

        viewModel.showAlert.observeEvent(viewLifecycleOwner) { alert ->
            AlertDialogFragment.newInstance(requireContext(), alert).showDialog(this)
        }

        // The state's id is used directly as the image resource, and its flag sets the badge.
        viewModel.gridModeIconState.observe(viewLifecycleOwner) {
            binding?.videoLayoutOptions?.apply {
                setImageResource(it.id)
                setShowBadge(it.showBadge)
            }
        }

        pagerViewModel.isScreenShareInPage.observe(viewLifecycleOwner) {
            // Screen sharing in the pager is forwarded as this view model's busy flag.
            viewModel.isBusy.value = it
        }

        pagerViewModel.openBackdropIconVisibilityMediator.observe(viewLifecycleOwner) { visible ->
            if (isTablet) {
                binding?.openBackdrop?.isVisible = visible
                updateTalkingIndicatorStartMargin()
            }
        }

        pagerViewModel.fullscreenMediator.observe(viewLifecycleOwner) { enabled ->
            if (enabled == true) {
                popup?.dismiss()
            }
        }

        pagerViewModel.isControlsVisible.observe(viewLifecycleOwner) {
            // Any change in control visibility, shown or hidden, dismisses the popup.
            popup?.dismiss()
        }

        pagerViewModel.openBackdropBadgeVisibilityMediator.observe(viewLifecycleOwner) { visible ->
            binding?.openBackdrop?.setShowBadge(visible == true)
        }

        annotationViewModel.drawAvailable.observe(viewLifecycleOwner) { isAvailable ->
            pagerViewModel.setPagingLocked(isAvailable)
            pagerViewModel.isFullscreen.postValue(isAvailable)
            if (isAvailable) {
                binding?.annotationMotionLayout?.transitionToEnd()
            } else {
                binding?.annotationButton?.setLoadingVisibility(false)
                binding?.annotationMotionLayout?.transitionToStart()
            }
        }

        annotationViewModel.annotationConnecting.observe(viewLifecycleOwner) {
            binding?.annotationButton?.setLoadingVisibility(it)
        }

        annotationViewModel.currentUserId.observe(viewLifecycleOwner) {
            // A null id leaves localAttendeeId as it was, while a non-numeric id sets it to null
            // through toLongOrNull.
            if (it != null) {
                annotationViewModel.localAttendeeId = it.toLongOrNull()
            }
        }

        // Listeners are attached only after the views are initialised and every observer is
        // registered.
        initListeners()
    }
}

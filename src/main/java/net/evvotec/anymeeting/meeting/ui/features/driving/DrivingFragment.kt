/*
 * Driving-mode screen shown inside a pager fragment, built around one large mic toggle, a tap hint
 * and an audio-device switch button. Mic state comes from the view model shared with the parent
 * pager, while the fragment's own view model supplies the icon, hint, unmute permission and
 * talking state. A tap toggles mute once. Holding the button unmutes, and releasing it toggles
 * again. A flag in the driving view model tells the two apart so only taps are logged as tap
 * events.
 */
package net.evvotec.anymeeting.meeting.ui.features.driving

import android.os.Bundle
import android.view.View
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.inset.WindowPaddingInsetListener
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.ui.setTextWrapper
import net.evvotec.anymeeting.meeting.databinding.FragmentDrivingBinding
import net.evvotec.anymeeting.meeting.ui.features.driving.view.DrivingButtonListener
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.pager.view.SwitchDeviceDialog
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

class DrivingFragment : BaseFragment(), DrivingButtonListener {

    private val analyticsScreenName = "driving_mode"
    private val bindingProperty = FragmentViewBindingProperty(FragmentDrivingBinding::inflate)
    /**
     * The binding is nullable, so every observer below reaches views through safe calls.
     */
    override val binding by bindingProperty

    override val analyticScreenName: String? get() = analyticsScreenName

    // Shared with the parent pager fragment
    private val pagerViewModel: PagerMeetingViewModel
            by injectableFragmentViewModels(ownerProducer = { requireParentFragment() })
    private val drivingViewModel: DrivingViewModel by injectableFragmentViewModels()

    /**
     * Kept only so that onStop can dismiss the dialog.
     */
    private var switchDeviceDialog: SwitchDeviceDialog? = null

    override fun onStop() {
        super.onStop()
        // dismissAllowingStateLoss avoids the exception that dismiss() can throw once the
        // fragment's state has been saved.
        switchDeviceDialog?.dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            toggleMicButton.setListener(this@DrivingFragment)
            root.apply {
                setOnApplyWindowInsetsListener(WindowPaddingInsetListener(bottomInsetEnabled = true))
                setOnClickListener {
                    // Tapping anywhere on the background leaves fullscreen.
                    pagerViewModel.fullscreenMediator.setFullscreen(false, true)
                }
            }
            switchDeviceButton.setOnClickListener {
                showAudioSourcesDialog()
            }
        }

        drivingViewModel.apply {
            micIcon.observe(viewLifecycleOwner) { iconResId -> binding?.toggleMicButton?.setIcon(iconResId) }
            micHint.observe(viewLifecycleOwner) { wrapper -> binding?.tapHint?.setTextWrapper(wrapper) }
            canUnmuteMic.observe(viewLifecycleOwner) { canUnmute ->
                binding?.toggleMicButton?.setCanUnmuteState(canUnmute)
            }
            talking.observe(viewLifecycleOwner) { isTalking ->
                binding?.toggleMicButton?.isTalking = isTalking
            }
        }

        pagerViewModel.apply {
            isMicMuted.observe(viewLifecycleOwner) { isMicMuted ->
                binding?.run {
                    toggleMicButton.isMicMuted = isMicMuted
                    // The background follows the mute state: bg_meeting_video_mute when muted,
                    // bg_meeting_video_mute_active otherwise.
                    root.setBackgroundResource(
                        if (isMicMuted) {
                            R.drawable.bg_meeting_video_mute
                        } else {
                            R.drawable.bg_meeting_video_mute_active
                        }
                    )
                }
                // When the mic returns to muted, the hold flag is cleared, so the next release
                // counts as a tap again.
                if (isMicMuted) drivingViewModel.micMuted.postValue(false)
            }
            deviceName.observe(viewLifecycleOwner) { wrapper -> binding?.switchDeviceButton?.setTextWrapper(wrapper) }
        }
    }

    /**
     * Press-to-talk: the hold flag is set and the mic is toggled from muted to unmuted. The
     * release that follows toggles it back. Trace: muted, then hold (unmuted), then release
     * (muted), then the isMicMuted observer resets the flag.
     */
    override fun onMuteLongPress() {
        Analytics.logEvent("Mobile App - Driving mode - Press to Unmute")
        drivingViewModel.micMuted.postValue(true)
        pagerViewModel.toggleMicMute()
    }

    override fun onFingerReleased() {
        // A release that ends a hold is not logged. For a tap, the event name is chosen from the
        // mute state before this toggle.
        if (!drivingViewModel.micMuted.isTrue()) {
            Analytics.logEvent(
                if (pagerViewModel.isMicMuted.isTrue()) {
                    "Mobile App - Driving mode - Tap to Unmute"
                } else {
                    "Mobile App - Driving mode - Tap to Mute"
                }
            )
        }
        pagerViewModel.toggleMicMute()
    }

    private fun showAudioSourcesDialog() {
        // The dialog gets the current device and the attendee list, and passes the chosen device
        // back to the pager view model.
        SwitchDeviceDialog.newInstance(
            pagerViewModel.meetingConfigInteractor.getAudioDevice(),
            pagerViewModel.meetingConfigInteractor.getAttendeeList()
        ) { pagerViewModel.onAudioDeviceSelected(it) }.apply {
            switchDeviceDialog = this
            show(childFragmentManager, null)
            Analytics.logEvent("Mobile App - Driving mode - Switch Device") {
                // The active device's type name in lowercase, or null when there is no device or
                // type.
                val activeDevice = pagerViewModel.meetingConfigInteractor.getAudioDevice()?.type?.name?.lowercase()
                putString("active_device", activeDevice)
            }
        }
    }
}

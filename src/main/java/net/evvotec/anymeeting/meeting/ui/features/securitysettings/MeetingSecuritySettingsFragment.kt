/*
 * Shows the host's meeting security switches, keeps them in step with the settings view model and
 * sends edits back. Observers set up in onViewCreated copy host state into the switches and enable
 * or disable them based on the feature state and end-to-end encryption. Each user toggle goes
 * through OnSettingCheckedChangeListener to syncSettings. syncSettings reads all eight switches,
 * logs analytics for changed ones and launches a send job in the view model scope, cancelling any
 * earlier job. The E2EE button works through view model events that open enable or disable
 * dialogs, and these share the single currentDialog field.
 */
package net.evvotec.anymeeting.meeting.ui.features.securitysettings

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.databinding.FragmentMeetingSecuritySettingsBinding
import net.evvotec.anymeeting.meeting.ui.features.common.backdrop.BaseBackdropContentFragment
import net.evvotec.anymeeting.meeting.ui.features.e2e.host.DisableEndToEndHostDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.e2e.host.EnableEndToEndHostDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

class MeetingSecuritySettingsFragment : BaseBackdropContentFragment() {

    override val binding: FragmentMeetingSecuritySettingsBinding? by
        FragmentViewBindingProperty(FragmentMeetingSecuritySettingsBinding::inflate)

    override val analyticScreenName = "meeting_security_settings"

    private val settingsViewModel: MeetingSecuritySettingsViewModel by injectableFragmentViewModels()

    /**
     * The loop climbs parent fragments until it reaches a PagerMeetingFragment, so the pager's
     * view model is shared. requireParentFragment throws if the top is reached without one, so
     * this fragment must sit somewhere inside a PagerMeetingFragment.
     */
    private val pagerViewModel: PagerMeetingViewModel by injectableFragmentViewModels {
        // Walk up the fragment hierarchy to the enclosing pager fragment
        var parent: Fragment = requireParentFragment()
        while (parent !is PagerMeetingFragment) {
            parent = parent.requireParentFragment()
        }
        parent
    }

    /**
     * Holds the enable or disable E2EE dialog this fragment last opened. It is replaced on each
     * isLoading or errorEvent, and checked when the user limit is reached.
     */
    private var currentDialog: DialogFragment? = null

    override fun initToolbar() {
        setToolbarTitleVisibility(true)
        setToolbarIcon(R.drawable.ic_toolbar_back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The close item is inflated only on tablets, so on phones the close_backdrop branch below
        // never runs.
        if (isTablet) {
            inflater.inflate(R.menu.security_settings_options, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.close_backdrop -> {
                pagerViewModel.setChatVisible(false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        super.onStop()
        // Passes immediately = true, unlike the per-toggle path which passes false. Any difference
        // between the switches and host state is therefore sent when the screen stops.
        syncSettings(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(settingsViewModel) {
            notesSettingsVisible.observe(backdropLifecycleOwner) { isVisible ->
                binding?.canUseNotes?.isVisible = isVisible
            }
            // The private messages switch is shown only when recordingEnabled is exactly true;
            // null hides it.
            recordingEnabled.observe(backdropLifecycleOwner) { isVisible ->
                binding?.canUsePrivateMessages?.isVisible = isVisible == true
            }
            hostState.observe(backdropLifecycleOwner) { settings ->
                val isActiveJob = settingsJob?.isActive == true
                // While a send job is still active, incoming host state is ignored so it cannot
                // flip back switches the user just changed and whose update is in flight.
                if (!isActiveJob && settings != null) {
                    binding?.apply {
                        muteOthers.isChecked = settings.canMuteOthers
                        unmuteSelf.isChecked = settings.canUnmuteAudio
                        unmuteCamera.isChecked = settings.canUnmuteWebcam
                        shareScreen.isChecked = settings.canShareScreenOrVideo
                        canUseChat.isChecked = settings.canUseChat
                        canUseNotes.isChecked = settings.canUseNotes
                        autoLock.isChecked = settings.autoLockMeeting
                        canUsePrivateMessages.isChecked = settings.canUseMeetingPrivateChat
                    }
                }
            }
            // Chat, notes and private messages also need E2EE off. This observer and the one below
            // compute the same rule, so whichever fires last gives the same result. For example,
            // with the feature enabled and E2EE on, mute others stays enabled but chat is
            // disabled.
            meetingFeatureState.observe(backdropLifecycleOwner) { isEnabled ->
                val isE2EEEnabled = isEndToEndEncryptionEnabled.isTrue()
                binding?.apply {
                    muteOthers.isEnabled = isEnabled
                    unmuteSelf.isEnabled = isEnabled
                    unmuteCamera.isEnabled = isEnabled
                    shareScreen.isEnabled = isEnabled
                    canUseChat.isEnabled = isEnabled && !isE2EEEnabled
                    canUseNotes.isEnabled = isEnabled && !isE2EEEnabled
                    autoLock.isEnabled = isEnabled
                    canUsePrivateMessages.isEnabled = isEnabled && !isE2EEEnabled
                }
            }
            isEndToEndEncryptionEnabled.observe(backdropLifecycleOwner) { isE2EEEnabled ->
                val isEnabled = meetingFeatureState.isTrue()
                binding?.apply {
                    canUseChat.isEnabled = !isE2EEEnabled && isEnabled
                    canUseNotes.isEnabled = !isE2EEEnabled && isEnabled
                    canUsePrivateMessages.isEnabled = !isE2EEEnabled && isEnabled
                }
            }
            // An isLoading event opens the enable dialog after dismissing any earlier one.
            // dismissAllowingStateLoss lets the dismissal go through even after the fragment state
            // is saved.
            isLoading.observeEvent(backdropLifecycleOwner) {
                currentDialog?.dismissAllowingStateLoss()
                currentDialog = null
                currentDialog = EnableEndToEndHostDialogFragment()
                currentDialog?.showDialog(this@MeetingSecuritySettingsFragment)
            }
            // errorEvent is posted by onE2EEClick when E2EE is already on, and it opens the
            // disable dialog.
            errorEvent.observeEvent(backdropLifecycleOwner) {
                currentDialog?.dismissAllowingStateLoss()
                currentDialog = null
                currentDialog = DisableEndToEndHostDialogFragment()
                currentDialog?.showDialog(this@MeetingSecuritySettingsFragment)
            }
            isE2EEButtonVisible.observe(backdropLifecycleOwner) { isVisible ->
                binding?.e2ee?.isVisible = isVisible
            }
            // This only acts if the enable dialog is currently visible while E2EE is still off.
            // The dialog is then closed and the limit toast shown; otherwise nothing happens.
            isE2EEUsersLimitReached.observe(backdropLifecycleOwner) { isLimitReached ->
                if (isLimitReached && !isEndToEndEncryptionEnabled.isTrue()) {
                    val isDialogVisible = (currentDialog as? EnableEndToEndHostDialogFragment)?.isVisible == true
                    if (isDialogVisible) {
                        currentDialog?.dismiss()
                        showE2EEUserLimitToast()
                    }
                }
            }
            // SRC_ATOP keeps the drawable's shape but paints it in the given colour. If the
            // fragment has no context, the icon is left unchanged.
            e2eeSettingMediator.observe(backdropLifecycleOwner) { e2eeIcon ->
                context?.getDrawable(e2eeIcon.drawable)?.let { drawable ->
                    drawable.colorFilter = PorterDuffColorFilter(
                        requireContext().getColor(e2eeIcon.color),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    binding?.e2ee?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
            }
            isE2EETextVisible.observe(backdropLifecycleOwner) { isVisible ->
                binding?.e2eRestrictionsLabel?.isVisible = isVisible
            }
            toastEvent.observeEvent(backdropLifecycleOwner) { context?.showToast(it) }
        }
        binding?.run {
            // Every switch gets its own listener instance, and each one simply calls
            // syncSettings(false).
            muteOthers.setOnUserCheckedChangeListener(OnSettingCheckedChangeListener())
            unmuteSelf.setOnUserCheckedChangeListener(OnSettingCheckedChangeListener())
            unmuteCamera.setOnUserCheckedChangeListener(OnSettingCheckedChangeListener())
            shareScreen.setOnUserCheckedChangeListener(OnSettingCheckedChangeListener())
            canUseChat.setOnUserCheckedChangeListener(OnSettingCheckedChangeListener())
            canUseNotes.setOnUserCheckedChangeListener(OnSettingCheckedChangeListener())
            autoLock.setOnUserCheckedChangeListener(OnSettingCheckedChangeListener())
            canUsePrivateMessages.setOnUserCheckedChangeListener(OnSettingCheckedChangeListener())
            e2ee.setOnClickListener { onE2EEClick() }
        }
    }

    /**
     * The listener ignores which button changed and its new value, because syncSettings re-reads
     * every switch.
     */
    inner class OnSettingCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            syncSettings(false)
        }
    }

    fun syncSettings(immediately: Boolean) {
        binding?.apply {
            val muteOthersValue = muteOthers.isChecked
            val unmuteSelfValue = unmuteSelf.isChecked
            val unmuteCameraValue = unmuteCamera.isChecked
            val shareScreenValue = shareScreen.isChecked
            val canUseChatValue = canUseChat.isChecked
            val canUseNotesValue = canUseNotes.isChecked
            val autoLockValue = autoLock.isChecked
            val canUsePrivateMessagesValue = canUsePrivateMessages.isChecked
            // Arguments are positional, so their order must match MeetingSecuritySettings'
            // parameter order. Swapping two would send a value under the wrong setting.
            val securitySettings = MeetingSecuritySettings(
                muteOthersValue, unmuteSelfValue,
                unmuteCameraValue, shareScreenValue,
                canUseChatValue, canUseNotesValue,
                autoLockValue, canUsePrivateMessagesValue
            )
            with(settingsViewModel) {
                // Analytics are logged only for these five toggles; chat, notes and private
                // messages are not logged here. If hostState.value is null, each comparison is
                // null != Boolean, which is true, so all five events fire.
                if (hostState.value?.canMuteOthers != muteOthersValue) {
                    logToggleEvent("Mobile App - Meeting Settings - Toggle Allow Attendees to Mute Others", muteOthersValue)
                }
                if (hostState.value?.canUnmuteAudio != unmuteSelfValue) {
                    logToggleEvent("Mobile App - Meeting Settings - Toggle Allow Attendees to Unmute Microphones", unmuteSelfValue)
                }
                if (hostState.value?.canUnmuteWebcam != unmuteCameraValue) {
                    logToggleEvent("Mobile App - Meeting Settings - Toggle Allow Attendees to Turn on Webcams", unmuteCameraValue)
                }
                if (hostState.value?.canShareScreenOrVideo != shareScreenValue) {
                    logToggleEvent("Mobile App - Meeting Settings - Toggle Allow Attendees to Share their screens", shareScreenValue)
                }
                if (hostState.value?.autoLockMeeting != autoLockValue) {
                    logToggleEvent("Mobile App - Meeting Settings - Toggle Auto-lock Meeting", autoLockValue)
                }
                // Settings are sent only when the snapshot differs from host state, and a null
                // host state always differs. Cancelling the previous job means only the latest
                // snapshot is sent. For example, if two switches are flipped quickly, the first
                // job is cancelled if still running, and the second snapshot carries both changes.
                if (securitySettings != hostState.value) {
                    settingsJob?.cancel()
                    // The job runs in viewModelScope, so it is not cancelled when the fragment
                    // stops. This matters for the send started in onStop.
                    settingsJob = viewModelScope.launch {
                        sendSecuritySettingsJob(immediately, securitySettings)
                    }
                }
            }
        }
    }

    /**
     * The order of the when branches matters. The E2EE-on case comes first, so a host turning
     * encryption off sees the disable dialog, not the user-limit toast. Only when encryption is
     * off and the limit is not reached does the enable dialog open.
     */
    private fun onE2EEClick() {
        settingsViewModel.apply {
            when {
                isEndToEndEncryptionEnabled.isTrue() -> {
                    errorEvent.postEvent(true)
                    Analytics.logEvent("Mobile App - End-to-end encryption - Open E2EE Info") {}
                }
                isE2EEUsersLimitReached.isTrue() -> {
                    showE2EEUserLimitToast()
                }
                else -> {
                    isLoading.postEvent(true)
                    Analytics.logEvent("Mobile App - End-to-end encryption - Open E2EE in Meeting settings") {}
                }
            }
        }
    }
}

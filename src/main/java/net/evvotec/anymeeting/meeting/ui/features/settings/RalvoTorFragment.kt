/*
 * Drives an in-meeting settings panel that shows either host controls or read-only meeting info,
 * and routes every user action to RalvoTorViewModel or to the enclosing pager's view model. The
 * view model's LiveData and one-shot events are observed in onViewCreated and pushed into the
 * binding, or turned into toasts, share sheets, clipboard copies and dialogs. Dialog results come
 * back through onDialogPositiveButton, keyed by dialog id. The dialogFragment field is shared by
 * two of those observers, so that at most one alert or single-choice dialog is tracked and shown
 * at a time.
 */
package net.evvotec.anymeeting.meeting.ui.features.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.EditTextDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.SingleChoiceDialogFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.copyToClipboard
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.android.shareText
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.setTextWrapper
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig
import net.evvotec.anymeeting.meeting.databinding.FragmentRalvoTorBinding
import net.evvotec.anymeeting.meeting.ui.features.common.backdrop.BaseBackdropContentFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

class RalvoTorFragment : BaseBackdropContentFragment() {

    /**
     * Binding is nullable, so every access below uses safe calls and becomes a no-op whenever the
     * delegate returns null.
     */
    override val binding: FragmentRalvoTorBinding? by FragmentViewBindingProperty(
        FragmentRalvoTorBinding::inflate
    )

    override val analyticScreenName = "meeting_settings"

    private val logger: AppLogger = LoggerFactory.createLogger("RalvoTorFragment", "UI")

    private val viewModel by injectableFragmentViewModels<RalvoTorViewModel>()

    // The pager view model lives in the closest PagerMeetingFragment ancestor
    private val pagerViewModel by injectableFragmentViewModels<PagerMeetingViewModel>({
        // requireParentFragment throws IllegalStateException once the walk runs out of parents, so
        // this fragment must be nested somewhere under a PagerMeetingFragment or the view model
        // lookup fails.
        var pagerFragment = requireParentFragment()
        while (pagerFragment !is PagerMeetingFragment) {
            pagerFragment = pagerFragment.requireParentFragment()
        }
        pagerFragment
    })

    /**
     * Holds the alert or single-choice dialog shown last, so the next one can dismiss it first;
     * the edit-title dialog is never stored here.
     */
    private var dialogFragment: DialogFragment? = null

    /**
     * Tablets always show a close icon in the toolbar; other devices show no toolbar icon.
     */
    override fun initToolbar() {
        setToolbarTitleVisibility(true)
        if (isTablet) {
            setAlwaysShowToolbarIcon(true)
            setToolbarIcon(R.drawable.ic_backdrop_close)
        } else {
            setToolbarIcon(null)
        }
    }

    /**
     * Toolbar navigation only asks the pager view model to hide chat, then returns true.
     */
    override fun onClickToolbarNavigation(): Boolean {
        pagerViewModel.setChatVisible(false)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Routes positive-button results by dialog id; ids not matched here get only the base-class
     * handling.
     */
    override fun onDialogPositiveButton(id: String, data: Bundle) {
        super.onDialogPositiveButton(id, data)
        viewModel.run {
            when (id) {
                "dialog_disable_e2ee" -> {
                    // The event is consumed by the mediatorState observer in onViewCreated, which
                    // turns it into a toast.
                    mediatorState.postEvent(StringResourceWrapper(R.string.toast_e2ee_disabled))
                }
                "dialog_edit_title" -> {
                    // The new title is read from the "edit_text" bundle key; nothing is launched
                    // when it is null or blank, or when no meeting id is known yet.
                    val newTitle = data.getString("edit_text")
                    meetingJoinInfo.value?.meetingId?.run {
                        if (!newTitle.isNullOrBlank()) {
                            // Runs on viewModelScope with Dispatchers.Default, so the update is
                            // not tied to this fragment's view and does not run on the main
                            // thread.
                            viewModelScope.launch(Dispatchers.Default) {
                                onUpdateTitle(this@run, newTitle)
                            }
                        }
                    }
                    // Logged on every positive press of the title dialog, including presses where
                    // no update was launched.
                    Analytics.logEvent("Mobile App - Meeting Settings - Edit title", OnDialogPositiveButtonLogger(data))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once when the view is created; a later change to developer mode is not reflected
        // until the view is recreated.
        binding?.developerSettings?.visibility = if (viewModel.meetingConfigInteractor.isDeveloperModeEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewModel.run {
            // One Boolean swaps between two sets of views: true shows the host settings and hides
            // the three info views, false does the reverse. For example, true with the remote flag
            // off shows hostSettings but hides both echoLoopDetection and the info views.
            dialogState.observe(requireBackdropLifecycleOwner()) { settingsVisible ->
                binding?.hostSettings?.visibility = if (settingsVisible) View.VISIBLE else View.GONE
                binding?.echoLoopDetection?.visibility = if (settingsVisible &&
                    RemoteConfig.getBoolean("isEchoLoopDetectionEnabled")
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding?.infoTitle?.visibility = if (!settingsVisible) View.VISIBLE else View.GONE
                binding?.infoHost?.visibility = if (!settingsVisible) View.VISIBLE else View.GONE
                binding?.infoMeetingUrl?.visibility = if (!settingsVisible) View.VISIBLE else View.GONE
            }

            // Each event opens the system share sheet with the resolved text, using the meeting
            // share subject and chooser title.
            dialogEvents.observeEvent(requireBackdropLifecycleOwner()) { text ->
                context?.shareText(
                    getString(R.string.meeting_share_subject),
                    text.resolve(context),
                    getString(R.string.meeting_share_title)
                )
            }
            // Each event copies the resolved text to the clipboard, labelled with the meeting info
            // string.
            toastEvents.observeEvent(requireBackdropLifecycleOwner()) { text ->
                context?.copyToClipboard(
                    getString(R.string.profile_meeting_info),
                    text.resolve(context)
                )
            }
            mediatorState.observeEvent(requireBackdropLifecycleOwner()) {
                context?.run {
                    showToast(it)
                }
            }
            // Replaces any tracked dialog with a new alert. A null id becomes an empty string, and
            // a missing accept button falls back to the platform OK label.
            userEventAlertMediator.observeEvent(requireBackdropLifecycleOwner()) {
                dialogFragment?.dismissAllowingStateLoss()
                dialogFragment = null
                context?.run {
                    AlertDialogFragment.newInstance(
                        this,
                        id = it.id.orEmpty(),
                        title = it.title,
                        message = it.message,
                        acceptButton = it.acceptButton
                            ?: StringResourceWrapper(android.R.string.ok),
                        neutralButton = it.neutralButton,
                        cancelButton = it.cancelButton,
                        style = it.style
                    ).run {
                        showDialog(this@RalvoTorFragment)
                        dialogFragment = this
                    }
                }
            }
            // The title editor reports back through onDialogPositiveButton, matched by the id it
            // carries.
            meetingTitleInput.observeEvent(requireBackdropLifecycleOwner()) {
                EditTextDialogFragment.newInstance(
                    it.id,
                    it.title,
                    it.initialText,
                    it.hint,
                    it.positiveButton,
                    it.negativeButton,
                    it.maxTextLength,
                    it.showTextCounter
                ).showDialog(this@RalvoTorFragment)
            }
            // When getItems returns null, nothing is shown and the currently tracked dialog stays
            // open. Otherwise each item is numbered by position, for example a list of three
            // titles becomes Items 0, 1 and 2, and the view model receives the choice as
            // requestListener.
            isLoading.observeEvent(requireBackdropLifecycleOwner()) { message ->
                context?.let {
                    message.getItems(it)?.let { items ->
                        dialogFragment?.dismissAllowingStateLoss()
                        dialogFragment = null
                        SingleChoiceDialogFragment.newInstance(
                            firstOptionTitle = message.title,
                            title = message.subtitle,
                            items = items.mapIndexed { index, title ->
                                SingleChoiceDialogFragment.Item(
                                    index,
                                    title
                                )
                            },
                            selectedItem = message.selectedItem,
                            tag = message.tag,
                            requestListener = this@RalvoTorFragment.viewModel
                        ).run {
                            // The dialog is shown under the message's own tag, and the same tag is
                            // also passed into newInstance.
                            this.showDialog(this@RalvoTorFragment, tag = message.tag)
                            dialogFragment = this
                        }
                    }
                }
            }

            // The header and info views both show the same title, so they stay in step whichever
            // set is visible.
            meetingTitle.observe(requireBackdropLifecycleOwner()) {
                binding?.hostInfoTitle?.text = it
                binding?.infoTitle?.text = it
            }
            meetingHost.observe(requireBackdropLifecycleOwner()) {
                binding?.infoHost?.setTextWrapper(it)
                binding?.hostInfoName?.setTextWrapper(it)
            }
            // Both URL views use the same settings_host_url format string with the URL as its
            // argument.
            meetingUrl.observe(requireBackdropLifecycleOwner()) {
                binding?.infoMeetingUrl?.text = getString(R.string.settings_host_url, it)
                binding?.hotInfoUrl?.text = getString(R.string.settings_host_url, it)
            }
            hasDenoise.observe(requireBackdropLifecycleOwner()) {
                binding?.noiseCancellation?.visibility = if (it) View.VISIBLE else View.GONE
            }
            echoLoopDetection.observe(requireBackdropLifecycleOwner()) {
                binding?.echoLoopSwitch?.isChecked = it
            }
            playMutePrompt.observe(requireBackdropLifecycleOwner()) {
                binding?.muteAudioPrompt?.isChecked = it
            }
            joinBeforeHostAvailable.observe(requireBackdropLifecycleOwner()) {
                binding?.joinBeforeHost?.visibility = if (it) View.VISIBLE else View.GONE
            }
            joinBeforeHostEnabled.observe(requireBackdropLifecycleOwner()) {
                binding?.joinBeforeHostSwitch?.isChecked = it
            }
            videoQualityText.observe(requireBackdropLifecycleOwner()) {
                binding?.videoQualityComment?.text = it.resolve(context)
            }
            // The slider value is clamped into the slider's own range before it is set. For
            // example, if the range were 0..100, an incoming 150 would become 100f and -5 would
            // become 0f.
            microphoneVolumeLive.observe(requireBackdropLifecycleOwner()) {
                binding?.micVolumeSlider?.value = it.toFloat()
                    .coerceAtMost(binding!!.micVolumeSlider.valueTo)
                    .coerceAtLeast(binding!!.micVolumeSlider.valueFrom)
            }
            videoCodecName.observe(requireBackdropLifecycleOwner()) {
                binding?.videoCodecComment?.text = it
            }
            debugVideoCloneCount.observe(requireBackdropLifecycleOwner()) {
                binding?.videoStreamsSettingView?.setMultiplyFactor(it)
            }
            denoiseLevelText.observe(requireBackdropLifecycleOwner()) {
                binding?.noiseCancellationComment?.setTextWrapper(it)
            }
            // The mute-all row follows the pager view model, not this fragment's view model.
            pagerViewModel.muteOthersAllowed.observe(requireBackdropLifecycleOwner()) {
                binding?.muteAll?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // Click and change listeners are attached after all observers are registered.
        binding?.run {
            hostInfo.setOnClickListener {
                viewModel.onEditTitle()
            }
            infoMeetingUrl.setOnClickListener {
                viewModel.onCopyMeetingUrl()
            }
            muteAudioPrompt.setOnCheckedChangeListener { _, value ->
                viewModel.onMutePromptToggled(value)
            }
            // Tapping the whole row flips the switch, and that flip reaches the view model through
            // the switch's checked-change listener below.
            echoLoopDetection.setOnClickListener {
                echoLoopSwitch.isChecked = !echoLoopSwitch.isChecked
            }
            echoLoopSwitch.setOnCheckedChangeListener { _, value ->
                viewModel.onEchoLoopDetectionToggled(value)
            }
            // Works like the echo row: the row click only flips the switch, and the switch
            // listener notifies the view model.
            joinBeforeHost.setOnClickListener {
                joinBeforeHostSwitch.isChecked = !joinBeforeHostSwitch.isChecked
            }
            joinBeforeHostSwitch.setOnCheckedChangeListener { _, value ->
                viewModel.onJoinBeforeHostToggled(value)
            }
            videoQuality.setOnClickListener {
                viewModel.onVideoQualityClicked()
            }
            muteAll.setOnClickListener {
                pagerViewModel.showMuteAllDialog()
            }
            // Slider values are truncated to Int before reaching the view model, for example 42.9f
            // is sent as 42.
            micVolumeSlider.addOnChangeListener { _, value, _ ->
                viewModel.onVolumeChanged(value.toInt())
            }
            securitySettings.setOnClickListener {
                findNavController().navigate(R.id.action_ralvoTorFragment_to_meetingSecuritySettingsFragment)
            }
            videoCodec.setOnClickListener {
                viewModel.onVideoCodecClicked()
            }
            noiseCancellation.setOnClickListener {
                viewModel.onDenoiseLevelClicked()
            }
            // Writes the clone count straight to the config interactor, bypassing the view model.
            // The debugVideoCloneCount observer above then shows the value in the view.
            videoStreamsSettingView.setFactorChangeListener {
                viewModel.meetingConfigInteractor.setDebugVideoCloneCount(it)
            }
        }
    }
}

/*
 * Hosts the meeting's media controls: a list of primary options, a grid popup of secondary
 * options, and the dialogs, permission prompts and screen-capture requests those options trigger.
 * Resource-defined option ids go into MediaOptionsViewModel, and its filtered results redraw the
 * two adapters. One-shot events from it and from ScreenShareOutViewModel open dialogs, popups and
 * system screens. Dialog answers come back through onDialogPositiveButton and
 * onDialogNegativeButton, keyed by dialog id. At most one dialog and one popup are tracked at a
 * time, and every new one closes the previous ones first.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseNestedFragment
import net.evvotec.anymeeting.common.ui.PermissionsRequest
import net.evvotec.anymeeting.common.ui.preparePermissionsRequest
import net.evvotec.anymeeting.common.ui.startCameraPermissionsRequest
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.common.ui.dialog.CallRatingDialog
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.data.getResourceIdArray
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig
import net.evvotec.anymeeting.meeting.databinding.FragmentMediaOptionsBinding
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOption
import net.evvotec.anymeeting.meeting.ui.features.common.media.view.MediaOptionsAdapter
import net.evvotec.anymeeting.meeting.ui.features.pager.view.MediaOptionsPopup
import net.evvotec.anymeeting.meeting.ui.features.recording.ContinueRecordingDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.recording.StartRecordingDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.screenshareout.ScreenShareOutViewModel
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

class MediaOptionsFragment : BaseNestedFragment(), MediaOptionsAdapter.Listener {
    override val binding: FragmentMediaOptionsBinding? by FragmentViewBindingProperty(FragmentMediaOptionsBinding::inflate)

    /**
     * Both view models are scoped to the parent fragment, so their state is shared with it and
     * outlives this fragment's view.
     */
    internal val viewModel by injectableFragmentViewModels<MediaOptionsViewModel>({ requireParentFragment() })
    private val screenShareViewModel by injectableFragmentViewModels<ScreenShareOutViewModel>({ requireParentFragment() })

    /**
     * Registered at construction, as the Activity Result API requires registration before the
     * fragment is started.
     */
    private val permissionRequest: PermissionsRequest<Array<String>> = preparePermissionsRequest()

    /**
     * Third step of screen sharing: after screenShareDecisionEvents launches the system capture
     * prompt, only RESULT_OK goes on, and a cancelled prompt ends the flow silently.
     */
    private val screenShareResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Stored before either start path, so it is already set when sharing starts later from
            // overlayPermissionResult.
            screenShareViewModel.shareIntent = result.data
            // Screen sharing needs the overlay permission; ask for it before starting
            if (Settings.canDrawOverlays(context)) {
                screenShareViewModel.startScreenShare()
            } else {
                overlayPermissionResult.launch(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${context?.packageName}")
                    )
                        .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                )
            }
        }
    }

    /**
     * The result code is ignored and the permission is read again, so backing out of settings
     * without granting leaves sharing unstarted.
     */
    private val overlayPermissionResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (Settings.canDrawOverlays(context)) {
            screenShareViewModel.startScreenShare()
        }
    }

    /**
     * Only the latest dialog and popup are remembered, and dismissAllDialogs closes both before
     * anything new is shown.
     */
    private var dialog: DialogFragment? = null
    private var popup: PopupWindow? = null

    /**
     * Both adapters share this fragment as listener, so taps in the list and in the popup grid
     * both reach onMediaOptionClick.
     */
    private val listAdapter: MediaOptionsAdapter = MediaOptionsAdapter(
        type = MediaOptionsAdapter.Type.LIST,
        listener = this,
    )
    private val popupAdapter: MediaOptionsAdapter = MediaOptionsAdapter(
        type = MediaOptionsAdapter.Type.GRID,
        listener = this,
    )

    private fun dismissAllDialogs() {
        dialog?.dismiss()
        popup?.dismiss()
    }

    private fun initView() {
        binding?.buttonsList?.adapter = listAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        with(viewModel) {
            // The inputs are posted again on every view creation. The view model's filtered
            // outputs, observed below, are what reach the adapters.
            optionsInput.postValue(mediaOptionsMapper.context.resources.getResourceIdArray(R.array.primary_options).toList())
            secondaryOptionsInput.postValue(mediaOptionsMapper.context.resources.getResourceIdArray(R.array.popup_options).toList())

            filteredOptions.observe(viewLifecycleOwner) { options ->
                listAdapter.options = options
                // The whole list is redrawn on each emission, since the options are replaced
                // rather than diffed.
                listAdapter.notifyDataSetChanged()
            }

            filteredSecondaryOptions.observe(viewLifecycleOwner) { options ->
                popupAdapter.options = options
                popupAdapter.notifyDataSetChanged()
            }

            hasSpecialOption.observe(viewLifecycleOwner) { hasSpecial ->
                binding?.hintActionsDisabled?.isVisible = hasSpecial
            }

            // true starts the share request chain, which may end in screenShareDecisionEvents
            // below, and false stops sharing.
            screenShareEvent.observeEvent(viewLifecycleOwner) { isSharing ->
                if (isSharing) {
                    screenShareViewModel.onStartScreenShareClick()
                } else {
                    screenShareViewModel.stopScreenShare()
                }
            }

            // The camera toggles only after permission is granted. A denial is recorded in the
            // interactor and leaves the camera unchanged.
            cameraToggleEvent.observeEvent(viewLifecycleOwner) {
                startCameraPermissionsRequest(
                    permissionRequest,
                    onAllow = {
                        viewModel.toggleCamera()
                    },
                    onDeny = {
                        viewModel.meetingInteractor.setCameraPermissionDenied(true)
                    }
                )
            }

            maxVideoFeedsMessage.observeEvent(viewLifecycleOwner) { message ->
                context?.let { context ->
                    context.showToast(message)
                }
            }

            pendingEvent.observeEvent(viewLifecycleOwner) {
                dismissAllDialogs()
            }

            alertMessage.observeEvent(viewLifecycleOwner) { alert ->
                showAlertDialog(alert)
            }

            // The event carries the anchor view, and a new popup is built each time while reusing
            // popupAdapter and its current options.
            moreMenuEvent.observeEvent(viewLifecycleOwner) { anchor ->
                dismissAllDialogs()
                context?.let { context ->
                    popup = MediaOptionsPopup(context, popupAdapter).also {
                        it.showRelativeTo(anchor)
                    }
                }
            }

            startRecordingEvent.observeEvent(viewLifecycleOwner) {
                dismissAllDialogs()
                dialog = StartRecordingDialogFragment().also {
                    it.showDialog(this@MediaOptionsFragment)
                }
            }

            stopRecordingEvent.observeEvent(viewLifecycleOwner) {
                dismissAllDialogs()
                dialog = ContinueRecordingDialogFragment().also {
                    it.showDialog(this@MediaOptionsFragment)
                }
            }

            callRatingEvent.observeEvent(viewLifecycleOwner) { callRatingData ->
                val config = RemoteConfig
                // An empty config value becomes null before it reaches the dialog.
                val reportProblemBaseUrl = config.getString("reportProblemBaseUrl")
                CallRatingDialog.newInstance(
                    reportProblemBaseUrl.ifEmpty { null },
                    callRatingData,
                )?.show(childFragmentManager, "Rating")

                // Called even when newInstance returns null and no dialog is shown.
                viewModel.meetingInteractor.onCallRatingShown()
            }
        }

        with(screenShareViewModel) {
            dialogEvents.observeEvent(viewLifecycleOwner) { alert ->
                showAlertDialog(alert)
            }
            // Capture is requested when the decision is true or another video feed still fits, and
            // otherwise nothing happens. If the activity or service is missing, the request is
            // skipped.
            screenShareDecisionEvents.observeEvent(viewLifecycleOwner) { decision ->
                if (decision || viewModel.canAddVideoFeed()) {
                    (activity?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager)?.let { mediaProjectionManager ->
                        val intent = mediaProjectionManager.createScreenCaptureIntent()
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                        screenShareResult.launch(intent)
                    }
                }
            }
        }
    }

    /**
     * Closes any open dialog or popup, then shows the alert, with the OK string as the default
     * accept button. A null id becomes an empty string, which matches none of the ids handled in
     * the button callbacks below.
     */
    private fun showAlertDialog(message: AlertMessage) {
        dismissAllDialogs()

        context?.let { context ->
            dialog = AlertDialogFragment.newInstance(
                context = context,
                message = message.message,
                title = message.title,
                acceptButton = message.acceptButton ?: StringResourceWrapper(R.string.ok),
                neutralButton = message.neutralButton,
                cancelButton = message.cancelButton,
                id = message.id.orEmpty(),
                style = message.style,
            ).also { dialog ->
                dialog.showDialog(this@MediaOptionsFragment)
            }
        }
    }

    /**
     * The popup is not managed by the fragment manager, so it is closed here to avoid outliving
     * the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        popup?.dismiss()
    }

    /**
     * Both when blocks run for every id. Recording work runs in viewModelScope on
     * Dispatchers.Default, so it continues if this view is destroyed.
     */
    override fun onDialogPositiveButton(id: String, data: Bundle) {
        with(viewModel) {
            when (id) {
                "dialog_start_recording" -> {
                    viewModelScope.launch(Dispatchers.Default) {
                        toggleRecording()
                    }
                }

                "dialog_stop_recording_confirmation" -> {
                    // This analytics event is logged only on the stop confirmation, not on the
                    // start dialog.
                    Analytics.logEvent("Mobile App - Meeting Recording - Tap \u0421onfirm Stop recording")
                    viewModelScope.launch(Dispatchers.Default) {
                        toggleRecording()
                    }
                }

                "dialog_continue_recording" -> {
                    viewModelScope.launch(Dispatchers.Default) {
                        continueRecording(shouldRecord = true)
                    }
                }

                "dialog_video_and_camera_enable" -> {
                    // The camera is requested only if a video feed can still be added. Posting
                    // cameraToggleEvent sends it through the permission request observed in
                    // onViewCreated.
                    meetingConfigInteractor.onVideoAndCameraEnabled()

                    if (viewModel.canAddVideoFeed()) {
                        cameraToggleEvent.postEvent(Unit)
                    }
                }
            }
        }

        with(screenShareViewModel) {
            when (id) {
                "dialog_screen_share_add", "dialog_screen_share_interrupt" -> includeAudio = true
                "dialog_enable_screen_share_in_low_bandwidth" -> onStartScreenShareClick()
                else -> Unit
            }
        }
    }

    override fun onDialogNegativeButton(id: String, data: Bundle) {
        with(viewModel) {
            // Declining this dialog also calls continueRecording, with shouldRecord = false,
            // matching the positive path's true.
            if (id == "dialog_continue_recording") {
                viewModelScope.launch(Dispatchers.Default) {
                    continueRecording(shouldRecord = false)
                }
            }
        }

        with(screenShareViewModel) {
            if (id == "dialog_screen_share_add") {
                includeAudio = false
            }
        }
    }

    override fun onMediaOptionClick(option: MediaOption, view: View) {
        // Any open popup is closed first, so choosing from the grid hides it, and a tap in the
        // list closes a stray popup too.
        popup?.dismiss()
        with(viewModel) {
            // The tapped view is passed along with the option, and handling runs off the main
            // thread in the view model's scope.
            viewModelScope.launch(Dispatchers.Default) {
                onMediaOptionClick(option, view)
            }
        }
    }

    companion object {
        // Observers with indexes 26 to 28 hand their value on through these.
        fun <T> forwardChange(callback: (T) -> Unit, value: T) = callback(value)

        /**
         * Like its two siblings, this invokes the callback synchronously with the value and
         * returns the callback's result.
         */
        fun <T> deliverChange(callback: (T) -> Unit, value: T) = callback(value)

        fun <T> relayChange(callback: (T) -> Unit, value: T) = callback(value)
    }
}

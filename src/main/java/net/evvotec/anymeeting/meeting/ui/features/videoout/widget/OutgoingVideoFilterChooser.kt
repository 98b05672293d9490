/*
 * Shows a live preview of the outgoing camera video with a list of video filters, and turns the
 * preview view model's state and one-shot events into UI. inflateContent asks for camera
 * permission, inflates the layout, wires toolbar buttons and attaches observers to
 * PreviewVideoViewModel. Events from the view model launch the image picker, open the
 * replace/delete popup, show alert dialogs or dismiss the chooser. User choices come back through
 * the adapter, popup and dialog callbacks and are forwarded to the same view model. The binding
 * exists only between inflateContent and onDestroyView.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import net.evvotec.anymeeting.common.ui.DialogCallback
import net.evvotec.anymeeting.common.ui.preparePermissionsRequest
import net.evvotec.anymeeting.common.ui.startCameraPermissionsRequest
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.listenDialogResults
import net.evvotec.anymeeting.common.ui.livedata.EmptyObserver
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.meeting.databinding.FragmentVirtualBackgroundChooserBinding
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.AnimateTransitionDialogFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.videoout.PreviewVideoViewModel
import net.evvotec.anymeeting.meeting.ui.features.videoout.model.VideoFilterItem
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

/**
 * The three listener interfaces let filter taps, popup choices and dialog buttons all arrive here
 * and go on to previewViewModel.
 */
class OutgoingVideoFilterChooser : AnimateTransitionDialogFragment(), VideoFiltersAdapter.Listener,
    CustomBackgroundOptionsPopup.Listener, DialogCallback {

    private val previewViewModel: PreviewVideoViewModel by injectableFragmentViewModels()

    // Shares the view model of the closest PagerMeetingFragment ancestor
    private val pagerViewModel: PagerMeetingViewModel by injectableFragmentViewModels {
        // Walks up the parentFragment chain until it finds a PagerMeetingFragment or runs out of
        // parents.
        var fragment: Fragment? = parentFragment
        while (fragment != null && fragment !is PagerMeetingFragment) {
            fragment = fragment.parentFragment
        }
        // Precondition: the chooser must sit under a PagerMeetingFragment, or this throws when the
        // view model is resolved.
        fragment!!
    }

    /**
     * Null outside the view's lifetime, so observers use safe calls and do nothing after
     * onDestroyView.
     */
    private var binding: FragmentVirtualBackgroundChooserBinding? = null

    /**
     * The observers below replace its items and selection.
     */
    private val filtersAdapter = VideoFiltersAdapter(this)
    /**
     * Registered in a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. The uri is null when the user cancels the picker,
     * and then nothing is uploaded.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let { previewViewModel.onCustomBackgroundSelected(it) }
        }
    /**
     * Prepared at construction and handed to startCameraPermissionsRequest in inflateContent.
     */
    private val permissionsRequest = preparePermissionsRequest()

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup) {
        group.run {
            // Reassigning layoutParams applies the full-width change to the container.
            layoutParams = layoutParams.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // If allowed, the preview is enabled. If denied, only the denial is recorded on the
        // meeting interactor.
        startCameraPermissionsRequest(
            permissionsRequest,
            onAllow = { previewViewModel.setEnabled(true) },
            onDeny = { previewViewModel.meetingInteractor.setCameraPermissionDenied(true) },
        )

        // attachToRoot is true, so the inflated layout is added straight into group.
        binding = FragmentVirtualBackgroundChooserBinding.inflate(inflater, group, true)

        binding?.run {
            // The preview renders with the view model's EGL context.
            videoView.baseContext = previewViewModel.eglBase.eglBaseContext
            toolbar.switchCamera.visibility =
                if (previewViewModel.meetingConfigInteractor.canSwitchCamera()) View.VISIBLE else View.GONE
            filtersList.adapter = filtersAdapter

            toolbar.done.setOnClickListener {
                dismiss()
            }
            toolbar.switchCamera.setOnClickListener {
                previewViewModel.toggleCamera()
            }
            // A click listener makes the preview clickable, so it consumes taps instead of passing
            // them to views beneath.
            videoView.setOnClickListener { }
        }

        // Registers this fragment as the DialogCallback before any alert can be shown from
        // alertMessage below.
        listenDialogResults(this)
        previewViewModel.run {
            // The observer does nothing; it only gives canUnmuteCamera an active observer while
            // this fragment is started.
            canUnmuteCamera.observe(this@OutgoingVideoFilterChooser, EmptyObserver())
            filters.observe(this@OutgoingVideoFilterChooser) {
                filtersAdapter.items = it
                // Any change to the list or to the selection rebinds the whole adapter.
                filtersAdapter.notifyDataSetChanged()
            }
            selectedFilter.observe(this@OutgoingVideoFilterChooser) {
                filtersAdapter.selectedItem = it
                filtersAdapter.notifyDataSetChanged()
            }
            isVideoOutMirrored.observe(this@OutgoingVideoFilterChooser) {
                binding?.videoView?.setMirror(it)
            }
            videoData.observe(this@OutgoingVideoFilterChooser) {
                binding?.videoView?.setVideoSource(it, true)
            }
            applyEvent.observeEvent(this@OutgoingVideoFilterChooser) {
                dismiss()
            }
            pickBackgroundEvent.observeEvent(this@OutgoingVideoFilterChooser) {
                imagePickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
            // Places the popup's left edge at the anchor's horizontal centre and its top at the
            // anchor's top, in window coordinates. For example, an anchor at x=100 with width 40
            // gives x=120.
            optionsMenuEvent.observeEvent(this@OutgoingVideoFilterChooser) { anchor ->
                this@OutgoingVideoFilterChooser.context?.let { context ->
                    val popup = CustomBackgroundOptionsPopup(context, this@OutgoingVideoFilterChooser)
                    val location = IntArray(2)
                    anchor.getLocationInWindow(location)
                    popup.showAtLocation(
                        anchor.rootView,
                        Gravity.NO_GRAVITY,
                        anchor.measuredWidth / 2 + location[0],
                        location[1]
                    )
                }
            }
            alertMessage.observeEvent(this@OutgoingVideoFilterChooser) { message ->
                this@OutgoingVideoFilterChooser.context?.let {
                    val dialog = AlertDialogFragment.newInstance(
                        it,
                        message.id.orEmpty(),
                        message.message,
                        message.title,
                        message.checkBox,
                        message.acceptButton,
                        message.neutralButton,
                        message.cancelButton,
                        message.style,
                        message.data
                    )
                    dialog.showDialog(this@OutgoingVideoFilterChooser)
                }
            }
        }

        // Focusing chat in the pager closes the chooser. This line also resolves pagerViewModel,
        // so the ancestor lookup runs here.
        pagerViewModel.chatFocusEvent.observeEvent(this) { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // During a configuration change the preview stays enabled for the recreated fragment.
        // Otherwise leaving the chooser turns it off.
        if (activity?.isChangingConfigurations != true) {
            previewViewModel.setEnabled(false)
        }
        // The renderer is released before the binding is dropped. After that, videoData and mirror
        // updates are skipped.
        binding?.videoView?.release()
        binding = null
    }

    override fun onBackPressedDismissed() {
        // Only a back-press dismissal logs a cancel. Done and applyEvent dismiss without logging.
        Analytics.logEvent("Mobile App - Virtual Background - Cancel the changes")
    }

    override fun onFilterClick(filterItem: VideoFilterItem, view: View) {
        previewViewModel.onFilterClick(filterItem, view)
    }

    override fun onDialogPositiveButton(id: String, data: Bundle) {
        when (id) {
            // Positive applies with true and negative with false. Dialogs with other ids are
            // ignored.
            DIALOG_APPLY_PREVIEW -> previewViewModel.applyChanges(true)
        }
    }

    override fun onDialogNegativeButton(id: String, data: Bundle) {
        when (id) {
            DIALOG_APPLY_PREVIEW -> previewViewModel.applyChanges(false)
        }
    }

    override fun onReplaceSelected() {
        previewViewModel.onCustomBackgroundReplace()
    }

    override fun onDeleteSelected() {
        previewViewModel.onCustomBackgroundDelete()
    }

    companion object {
        /**
         * Dialog id matched in both button callbacks.
         */
        private const val DIALOG_APPLY_PREVIEW = "DIALOG_APPLY_PREVIEW"
    }
}

/*
 * Shows meeting notes in a web view inside a backdrop panel and keeps it in step with
 * MeetingNotesViewModel and the pager view model of an ancestor fragment. Observers registered in
 * onViewCreated on backdropLifecycleOwner drive the progress bar, pass auth data to the web view,
 * leave the notes tab when notes are unavailable and set the subtitle from the recipient setting.
 * Hosts get a menu item that opens ChooseNotesRecipientDialog, whose callback sends a changed
 * recipient to the view model. Failed user actions surface as a toast through notesDisabledEvent.
 */
package net.evvotec.anymeeting.meeting.ui.features.notes

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient
import net.evvotec.anymeeting.meeting.databinding.FragmentMeetingNotesBinding
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError
import net.evvotec.anymeeting.meeting.ui.features.common.backdrop.BaseBackdropContentFragment
import net.evvotec.anymeeting.meeting.ui.features.notes.dialog.ChooseNotesRecipientDialog
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

@SuppressLint("SetJavaScriptEnabled")
class MeetingNotesFragment : BaseBackdropContentFragment() {

    override val binding by FragmentViewBindingProperty(FragmentMeetingNotesBinding::inflate)

    override val analyticScreenName = "notes"

    private val viewModel by injectableFragmentViewModels<MeetingNotesViewModel>()

    // The pager view model is shared with the nearest PagerMeetingFragment ancestor
    private val pagerViewModel by injectableFragmentViewModels<PagerMeetingViewModel> {
        // Walks up the fragment tree until a PagerMeetingFragment is found; requireParentFragment
        // throws if the chain ends first.
        var parent = requireParentFragment()
        while (parent !is PagerMeetingFragment) {
            parent = parent.requireParentFragment()
        }
        parent
    }

    override fun onClickToolbarNavigation(): Boolean {
        // Closes the panel through the shared pager view model rather than by local back
        // navigation.
        pagerViewModel.setChatVisible(false)
        return true
    }

    override fun initToolbar() {
        setToolbarTitleVisibility(true)
        // Tablets always show a close icon; phones get no toolbar icon.
        if (isTablet) {
            setAlwaysShowToolbarIcon(true)
            setToolbarIcon(R.drawable.ic_backdrop_close)
        } else {
            setToolbarIcon(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only hosts get the recipient menu.
        if (viewModel.configInteractor.isHost) {
            inflater.inflate(R.menu.notes_settings, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.choose_notes_recipients_item) {
            val currentRecipient = viewModel.notesConfig.value
            // The dialog opens only when a recipient value is known and the fragment is attached;
            // the click is consumed either way.
            if (currentRecipient != null && context != null) {
                // The callback is set on the dialog class, not the instance, and is replaced on
                // each open; picking the current recipient again sends no analytics and no update.
                ChooseNotesRecipientDialog.selectionCallback = { notesRecipient ->
                    if (notesRecipient != viewModel.notesConfig.value) {
                        notesRecipient.sendNotesRecipientAnalytics()
                        viewModel.setNotesRecipient(notesRecipient)
                    }
                }
                ChooseNotesRecipientDialog().apply {
                    arguments = Bundle().apply {
                        // The current recipient travels to the dialog under the "value" key.
                        putSerializable("value", currentRecipient)
                    }
                }.also { it.showDialog(this) }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun NotesRecipient.sendNotesRecipientAnalytics() {
        when (this) {
            NotesRecipient.ALL -> Analytics.logEvent("Mobile App - Meeting Notes - Tap Switch to All Meeting Attendees")
            NotesRecipient.HOST_ONLY -> Analytics.logEvent("Mobile App - Meeting Notes - Tap Switch to Host Only")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is nullable, so updates arriving without a view are dropped.
        binding?.webView?.loading?.observe(backdropLifecycleOwner) { loading ->
            binding?.progress?.visibility = if (loading) View.VISIBLE else View.GONE
        }

        // A null auth value is ignored, so the web view keeps any data set before.
        viewModel.notesMediator.observe(backdropLifecycleOwner) { firebaseInfo ->
            firebaseInfo?.let { binding?.webView?.setFirebaseAuthData(it) }
        }

        viewModel.configState.observe(backdropLifecycleOwner) { settings ->
            if (settings?.canUseNotes != true) {
                pagerViewModel.apply {
                    if (!isTablet) {
                        setChatVisible(false)
                    }
                    openTab(MeetingTabDirection.defaultDirection)
                }
            }
        }

        viewModel.notesConfig.observe(backdropLifecycleOwner) { recipients ->
            when (recipients) {
                NotesRecipient.ALL -> setSubtitle(R.string.notes_send_to_all_title)
                NotesRecipient.HOST_ONLY -> setSubtitle(R.string.notes_send_to_host_title)
                else -> {}
            }
        }

        viewModel.requestError.observeEvent(backdropLifecycleOwner) { error ->
            if (error.type == RequestError.Type.USER_ACTION_FAILED) {
                viewModel.notesDisabledEvent.postEvent(StringResourceWrapper(R.string.error_no_connection))
            }
        }
        viewModel.notesDisabledEvent.observeEvent(backdropLifecycleOwner) {
            context?.showToast(it)
        }
    }
}

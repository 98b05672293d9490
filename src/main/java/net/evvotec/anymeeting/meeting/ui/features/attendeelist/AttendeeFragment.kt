/*
 * Shows the meeting's attendees, invited people and join requests in a list, and turns taps on
 * them into view-model calls, confirmation dialogs and bottom sheets. Four LiveData sources on
 * AttendeeViewModel each fill one field of the adapter, which then rebuilds its rows. Row taps
 * come back through the AttendeeListAdapter.Listener methods, which either act at once or raise an
 * alert or edit-text event. Those events are shown as dialogs, and their positive-button results
 * return to onDialogPositiveButton, where the dialog id string picks the action. The two view
 * models share state with these dialogs, such as canAttendeesBeMuted and pendingJoinMessage.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.common.ui.dialog.EditTextDialogData
import net.evvotec.anymeeting.common.ui.dialog.EditTextDialogFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.common.ui.livedata.EmptyObserver
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.data.orFalse
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.livedata.setEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.databinding.FragmentAttendeeListBinding
import net.evvotec.anymeeting.meeting.databinding.LayoutBottomSheetBinding
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem
import net.evvotec.anymeeting.meeting.ui.features.common.backdrop.BaseBackdropContentFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

/**
 * Acts as the adapter's listener, so every row callback below runs on this fragment. Every dialog
 * it raises reports back through onDialogPositiveButton.
 */
class AttendeeFragment :
    BaseBackdropContentFragment(),
    AttendeeListAdapter.Listener {

    /**
     * Inflates FragmentAttendeeListBinding. The binding is used as nullable throughout, so every
     * view access goes through a safe call.
     */
    private val bindingProperty = FragmentViewBindingProperty(FragmentAttendeeListBinding::inflate)
    /**
     * Unlike pagerViewModel, no owner lambda is passed here.
     */
    internal val attendeeViewModel by injectableFragmentViewModels<AttendeeViewModel>()

    // The pager view model is scoped to the enclosing pager fragment
    internal val pagerViewModel by injectableFragmentViewModels<PagerMeetingViewModel> {
        // Throws if no PagerMeetingFragment is found among the ancestors, so this fragment must be
        // hosted somewhere inside the pager.
        requireParentPagerFragment()
    }
    /**
     * Created once per fragment instance, so it outlives each view. onDestroyView detaches it from
     * the RecyclerView, but the adapter and its lists are kept.
     */
    private val adapter: AttendeeListAdapter = AttendeeListAdapter(listener = this)

    override val binding by bindingProperty
    override val analyticScreenName: String = "attendees"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are not invoked
        // for this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * On a tablet a close icon is always shown. On other devices the toolbar icon is cleared, so
     * onToolbarIconClicked can only be reached on tablets.
     */
    override fun initToolbar() {
        setToolbarTitleVisibility(true)

        setTitle(R.string.screen_meeting_attendees)
        if (isTablet) {
            setAlwaysShowToolbarIcon(true)
            setToolbarIcon(R.drawable.ic_backdrop_close)
        } else {
            setToolbarIcon(null)
        }
    }

    /**
     * Replaces the base class's own handling of the navigation click.
     */
    override fun onToolbarIconClicked() {
        // This acts on the shared pager view model, not on this fragment's own view model.
        pagerViewModel.setChatVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            binding.attendeeList.apply {
                itemAnimator?.apply {
                    // Sets only the add animation to zero length, so inserted rows appear at once.
                    // Remove, move and change animations keep the animator's defaults.
                    addDuration = 0
                }

                // Qualified with the fragment name because, inside apply, a bare adapter would
                // refer to the RecyclerView's own property.
                adapter = this@AttendeeFragment.adapter
            }

            binding.muteAll.setOnClickListener { muteAll() }
        }

        with(attendeeViewModel) {
            // Each list source writes only its own adapter field and then calls updateList. The
            // adapter therefore always rebuilds from the most recent value of all three sources,
            // whichever one changed last.
            attendeeState.observe(requireBackdropLifecycleOwner()) { attendees ->
                adapter.attendees = attendees
                adapter.updateList()
            }
            screenTitle.observe(requireBackdropLifecycleOwner()) {
                setTitle(it)
            }
            // attendeeListMediator fills adapter.invitedAttendees, while the invitedAttendees
            // LiveData fills adapter.joinRequests.
            attendeeListMediator.observe(requireBackdropLifecycleOwner()) { invitedAttendees ->
                adapter.invitedAttendees = invitedAttendees
                adapter.updateList()
            }
            invitedAttendees.observe(requireBackdropLifecycleOwner()) { joinRequests ->
                adapter.joinRequests = joinRequests
                adapter.updateList()
            }
            // Each alert event is handled once through observeEvent. If the fragment has no
            // context at that moment, the event is dropped without a dialog, and a null id becomes
            // an empty string.
            alertEvents.observeEvent(requireBackdropLifecycleOwner()) {
                context?.let { context ->
                    AlertDialogFragment.newInstance(
                        context = context,
                        id = it.id.orEmpty(),
                        message = it.message,
                        title = it.title,
                        checkBox = it.checkBox,
                        acceptButton = it.acceptButton,
                        neutralButton = it.neutralButton,
                        cancelButton = it.cancelButton,
                        style = it.style,
                        data = it.data
                    ).also { alert ->
                        alert.showDialog(this@AttendeeFragment)
                    }
                }
            }
            // Join-message edit dialogs raised from onAttendeeMenuItemClick arrive here. Their
            // entered text returns under the id dialog_join_request_message.
            pendingEvents.observeEvent(requireBackdropLifecycleOwner()) {
                EditTextDialogFragment.newInstance(
                    id = it.id,
                    title = it.title,
                    initialText = it.initialText,
                    hint = it.hint,
                    positiveButton = it.positiveButton,
                    negativeButton = it.negativeButton,
                    maxTextLength = it.maxTextLength,
                    showTextCounter = it.showTextCounter
                ).also { dialog ->
                    dialog.showDialog(this@AttendeeFragment)
                }
            }
            // Only a flag changed, not any list, so every row is rebound with notifyDataSetChanged
            // instead of rebuilding through updateList.
            attendeeActionsEnabled.observe(requireBackdropLifecycleOwner()) { actionsEnabled ->
                adapter.canModerate = actionsEnabled
                adapter.notifyDataSetChanged()
            }
            // The observer does nothing. It only gives the LiveData an active observer, and
            // onMicMuteClick later reads meetingSecuritySettings.value directly.
            meetingSecuritySettings.observe(requireBackdropLifecycleOwner(), EmptyObserver<MeetingSecuritySettings?>())
        }
        // The mute-all button is hidden on non-tablet devices even when muting others is allowed.
        pagerViewModel.muteOthersAllowed.observe(requireBackdropLifecycleOwner()) { muteOthersAllowed ->
            binding?.muteAll?.isVisible = muteOthersAllowed && isTablet
        }
    }

    /**
     * Keys come from the Bundles built when the dialogs were raised. check_box holds the dialog's
     * checkbox state, and KEY_ATTENDEE_ID is put at the dialog_confirm_mute alert below. An id
     * that matches no branch does nothing beyond the super call.
     */
    override fun onDialogPositiveButton(id: String, data: Bundle) {
        super.onDialogPositiveButton(id, data)

        when (id) {
            "dialog_confirm_mute" -> {
                with(attendeeViewModel) {
                    // A checked "do not show again" box sets this flag to true. Later mute taps in
                    // onMicMuteClick and muteAll then skip the confirmation. A missing key reads
                    // as false.
                    canAttendeesBeMuted = data.getBoolean("check_box", false)
                    // A Bundle without the id passes an empty string to muteAttendee.
                    muteAttendee(data.getString("KEY_ATTENDEE_ID").orEmpty())
                    Analytics.logEvent("Mobile App - Meeting Attendees - Confirm Mute Attendee in a Dialog")
                }
            }
            "dialog_confirm_mute_all" -> {
                attendeeViewModel.canAttendeesBeMuted = data.getBoolean("check_box", false)
                // Runs in the fragment's lifecycleScope, so the call is cancelled if the fragment
                // is destroyed before it finishes.
                lifecycleScope.launch { pagerViewModel.onMuteAllConfirmed() }
            }
            "dialog_confirm_kick" -> {
                with(attendeeViewModel) {
                    kickAttendee(data.getString("KEY_ATTENDEE_ID").orEmpty())
                    Analytics.logEvent("Mobile App - Meeting Attendees - Confirm Remove Attendee in a Dialog")
                }
            }
            "dialog_decline_all_join_requests" -> {
                with(attendeeViewModel) {
                    // Passes the decline-all dialog's checkbox state straight to doDeclineAll.
                    doDeclineAll(data.getBoolean("check_box", false))
                }
            }
            "dialog_join_request_message" -> {
                with(attendeeViewModel) {
                    // Stored even when null, because the next sendJoinMessage dialog reads
                    // pendingJoinMessage as its initial text. The message is sent only when the
                    // text is non-null.
                    pendingJoinMessage = data.getString("edit_text")
                    pendingJoinMessage?.let {
                        doSendJoinMessage(it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the RecyclerView's hold on the adapter when the view goes away. The adapter
        // field itself is kept for the next view.
        binding?.attendeeList?.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds the attendee_options menu. Its invite item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.attendee_options, menu)
    }

    /**
     * Only the invite item is consumed here. Any other item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.invite -> {
            pagerViewModel.onShareClick()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Handles menu items from the adapter's rows. An id that matches none of the three items is
     * ignored.
     */
    override fun onAttendeeMenuItemClick(id: Int) {
        when (id) {
            R.id.sendJoinMessage -> {
                with(attendeeViewModel) {
                    // Prefills the dialog with the last entered join message and limits input to
                    // 140 characters with a visible counter. The result returns in
                    // onDialogPositiveButton.
                    pendingEvents.setEvent(
                        EditTextDialogData(
                            id = "dialog_join_request_message",
                            title = R.string.dialog_join_request_message_title,
                            initialText = pendingJoinMessage,
                            hint = R.string.dialog_join_request_message_hint,
                            positiveButton = R.string.label_send,
                            maxTextLength = 140,
                            showTextCounter = true
                        )
                    )
                }
            }
            R.id.acceptAll -> {
                with(attendeeViewModel) {
                    onAcceptAllClick()
                }
            }
            R.id.declineAll -> {
                // Asks for confirmation before declining every request. The dialog's checkbox
                // value is later passed to doDeclineAll.
                attendeeViewModel.alertEvents.postEvent(
                    AlertMessage(
                        id = "dialog_decline_all_join_requests",
                        message = R.string.decline_requests_dialog_message,
                        title = R.string.decline_requests_dialog_title,
                        checkBox = R.string.decline_requests_dialog_checkbox,
                        acceptButton = R.string.button_join_requests_decline_all,
                        cancelButton = android.R.string.cancel
                    )
                )
            }
        }
    }

    /**
     * Builds a bottom sheet for the tapped attendee whose visible actions depend on the attendee's
     * state and on whether the viewer is the host.
     */
    override fun onAttendeeClick(attendeeItem: AttendeeItem) {
        Analytics.logEvent("Mobile App - Meeting Attendees - Tap on Attendee Cell") {
            putString("current_user", attendeeItem.isCurrentUser.toString())
        }

        val displayName = attendeeItem.getDisplayName(context)
        val canMute = with(attendeeViewModel) {
            // Mute is offered only for a connected attendee whose audio is on. An attendee who is
            // already muted, or who is not connected, gets no mute row.
            !attendeeItem.isAudioMuted && attendeeItem.isConnected
        }
        // Remove is offered only when the viewer is host and the tapped attendee is not. For
        // example, a host tapping another host sees no remove row.
        val canKick =
            attendeeViewModel.attendeeInteractor.isHost && !attendeeItem.isHost

        // This is true when the hand is up and the viewer is host or the tapped user (lower
        // allowed), or when the hand is down and it is the viewer's own row (raise allowed). For
        // example, a non-host tapping someone else's raised hand gets false.
        val isRaisingHand = with(attendeeViewModel) {
            if (attendeeItem.handRaised.orFalse() && (attendeeInteractor.isHost || attendeeItem.isCurrentUser)) {
                true
            } else {
                !attendeeItem.handRaised.orFalse() && attendeeItem.isCurrentUser
            }
        }

        val sheetBinding = createBottomSheetBinding(
            displayName = displayName,
            isTrusted = attendeeItem.isTrusted,
            canMute = canMute,
            canKick = canKick,
            isRaisingHand = isRaisingHand,
            handRaised = attendeeItem.handRaised.orFalse()
        )

        // With no context the dialog is null, so the safe calls below set nothing and the sheet is
        // never shown.
        val dialog = context?.let { BottomSheetDialog(it, R.style.AMBottomSheetDialogTheme) }
        dialog?.setContentView(sheetBinding.root)
        val behavior = dialog?.behavior
        // Opens the sheet fully expanded instead of at its peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // All three rows receive the same attendee, fragment and dialog. The only difference
        // between the hand, mute and remove listeners is the order of those arguments.
        sheetBinding.handItem.setOnClickListener(
            AttendeeSheetClickListener(attendeeItem, this, dialog)
        )
        sheetBinding.muteItem.setOnClickListener(
            AttendeeSheetClickListener(this, attendeeItem, dialog)
        )
        sheetBinding.removeItem.setOnClickListener(
            AttendeeSheetClickListener(this, dialog, attendeeItem)
        )

        dialog?.show()
    }

    /**
     * Four cases, chosen by whether the row is the viewer and whether it is muted. Another user
     * who is muted gets an error notification. The viewer who is muted may unmute if allowed. The
     * viewer who is not muted mutes. Another user who is not muted is muted directly or after a
     * confirmation.
     */
    override fun onMicMuteClick(attendeeItem: AttendeeItem) {
        val muteType = attendeeItem.isCurrentUser
        val isMute = attendeeItem.isAudioMuted
        // Another user's muted microphone cannot be turned on from here, so only a notification
        // naming that user is posted.
        if (!muteType && isMute) {
            with(pagerViewModel) {
                val selectedName = attendeeItem.getDisplayName(context)
                meetingNotificationsMediator.postNotifications(
                    MeetingNotification(
                        type = MeetingNotification.Type.ERROR,
                        data = StringResourceWrapper(R.string.notification_cannot_mute_user, selectedName)
                    )
                )
            }
        } else {
            // The event name reflects the state before the tap: a muted row logs an unmute tap.
            val event = if (isMute) {
                "Mobile App - Meeting Attendees - Tap on UnMute Attendee in a List"
            } else {
                "Mobile App - Meeting Attendees - Tap on Mute Attendee in a List"
            }
            Analytics.logEvent(event) {
                putString("current_user", attendeeItem.isCurrentUser.toString())
            }

            with(attendeeViewModel) {
                if (muteType) {
                    val isUnmuting = isMute
                    if (isUnmuting) {
                        // Uses != false, so a null settings value or a null canUnmuteAudio counts
                        // as allowed. A host may always unmute.
                        val isAllowUnmute = attendeeInteractor.isHost ||
                            meetingSecuritySettings.value?.canUnmuteAudio != false
                        if (isAllowUnmute) {
                            // isMute is true here, so this call unmutes.
                            setMicMuted(!isMute)
                        } else {
                            alertEvents.postEvent(
                                AlertMessage(
                                    message = R.string.dialog_unmute_not_allowed_message,
                                    title = R.string.dialog_unmute_not_allowed_title,
                                    acceptButton = android.R.string.ok
                                )
                            )
                        }
                    } else {
                        setMicMuted(!isMute)
                    }
                } else {
                    // Reached only for another user whose audio is on, because the muted case for
                    // other users returned earlier.
                    if (!isMute) {
                        if (canMuteAttendees()) {
                            when {
                                // Set by the checkbox of an earlier dialog_confirm_mute or
                                // dialog_confirm_mute_all confirmation, so the dialog is skipped.
                                canAttendeesBeMuted -> {
                                    muteAttendee(attendeeItem.id)
                                }
                                else -> {
                                    // A phone user still carrying the default name is shown in the
                                    // message with the generic phone caller label instead of that
                                    // name.
                                    val attendeeName = if (attendeeItem.hasPhoneUserDefaultName()) {
                                        StringResourceWrapper(R.string.phone_caller_name)
                                    } else {
                                        attendeeItem.name
                                    }

                                    alertEvents.setEvent(
                                        AlertMessage(
                                            id = "dialog_confirm_mute",
                                            checkBox = StringResourceWrapper(R.string.dialog_do_not_show_again),
                                            acceptButton = StringResourceWrapper(R.string.button_mute),
                                            cancelButton = StringResourceWrapper(R.string.label_cancel),
                                            message = StringResourceWrapper(
                                                R.string.confirmation_mute_user,
                                                attendeeName
                                            ),
                                            data = Bundle().apply {
                                                // Read back as KEY_ATTENDEE_ID in
                                                // onDialogPositiveButton to find the attendee to
                                                // mute.
                                                putString("KEY_ATTENDEE_ID", attendeeItem.id)
                                            }
                                        )
                                    )
                                }
                            }
                        } else {
                            showMuteNotAllowedMessage()
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the tap, then hands the request to the view model.
     */
    override fun onJoinAcceptClick(attendeeJoinRequest: AttendeeJoinRequest) {
        with(attendeeViewModel) {
            Analytics.logEvent("Mobile App - Meeting Attendees - Accept Join Request in a List")
            onJoinAccept(attendeeJoinRequest)
        }
    }

    override fun onJoinDeclineClick(attendeeJoinRequest: AttendeeJoinRequest) {
        with(attendeeViewModel) {
            Analytics.logEvent("Mobile App - Meeting Attendees - Decline Join Request in a List")
            onJoinDecline(attendeeJoinRequest)
        }
    }

    /**
     * The sheet for a join request shows only the name and trusted status. Mute, remove and hand
     * rows are all hidden, and no click listeners are set.
     */
    override fun onJoinRequestClick(attendeeJoinRequest: AttendeeJoinRequest) {
        // A missing name shows as an empty string.
        val displayName = attendeeJoinRequest.name?.resolve(context).orEmpty()
        val canMute = false
        val canKick = false

        val sheetBinding = createBottomSheetBinding(
            displayName = displayName,
            isTrusted = attendeeJoinRequest.isTrusted.orFalse(),
            canMute = canMute,
            canKick = canKick,
            isRaisingHand = false
        )
        // Without a context, nothing is shown.
        context?.let {
            val dialog = BottomSheetDialog(it, R.style.AMBottomSheetDialogTheme)
            dialog.setContentView(sheetBinding.root)
            val behavior: BottomSheetBehavior<*> = dialog.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.show()
        }
    }

    /**
     * Fills the shared bottom-sheet layout. Row visibility comes from the flags, and the hand
     * row's label depends on handRaised, which defaults to false.
     */
    private fun createBottomSheetBinding(
        displayName: String,
        isTrusted: Boolean,
        canMute: Boolean,
        canKick: Boolean,
        isRaisingHand: Boolean,
        handRaised: Boolean = false
    ): LayoutBottomSheetBinding {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with no parent and not attached. The dialog's setContentView attaches the root
        // later.
        val bottomSheetView = layoutInflater.inflate(R.layout.layout_bottom_sheet, null, false)

        return LayoutBottomSheetBinding.bind(bottomSheetView).apply {
            attendeeName.text = displayName
            trustedStatus.text = if (isTrusted) {
                getString(R.string.attendee_trusted_status)
            } else {
                getString(R.string.attendee_untrusted_status)
            }
            muteItem.isVisible = canMute
            removeItem.isVisible = canKick
            // The hand row needs both isMeetingRecordingAllowed to be true on the pager view model
            // and isRaisingHand to be true.
            handItem.isVisible = pagerViewModel.isMeetingRecordingAllowed.isTrue() && isRaisingHand
            // A raised hand shows a lower-hand label; otherwise the row offers to raise the hand.
            handItem.text = if (handRaised) {
                getString(R.string.button_lower_hand)
            } else {
                getString(R.string.button_raise_hand)
            }
        }
    }

    /**
     * If an earlier confirmation set canAttendeesBeMuted, everyone is muted at once. Otherwise a
     * confirmation dialog is shown, and its result returns as dialog_confirm_mute_all. In both
     * cases setChatVisible(false) runs right away, before any confirmation.
     */
    private fun muteAll() {
        val dialogData = AlertMessage(
            id = "dialog_confirm_mute_all",
            title = StringResourceWrapper(R.string.dialog_confirm_mute_all_title),
            message = StringResourceWrapper(R.string.dialog_confirm_mute_all_message),
            checkBox = StringResourceWrapper(R.string.dialog_do_not_show_again),
            acceptButton = StringResourceWrapper(R.string.label_continue),
            cancelButton = StringResourceWrapper(R.string.label_cancel)
        )

        if (attendeeViewModel.canAttendeesBeMuted) {
            lifecycleScope.launch { pagerViewModel.onMuteAllConfirmed() }
        } else {
            AlertDialogFragment.newInstance(requireContext(), dialogData).showDialog(this)
        }

        pagerViewModel.setChatVisible(false)
    }

    // Walks up the parent chain until the enclosing pager fragment is reached
    private fun requireParentPagerFragment(): Fragment {
        // requireParentFragment throws IllegalStateException when a fragment has no parent.
        // Reaching the top of the chain without finding a PagerMeetingFragment therefore throws
        // instead of returning.
        var fragment = requireParentFragment()

        while (fragment !is PagerMeetingFragment) {
            fragment = fragment.requireParentFragment()
        }

        return fragment
    }
}

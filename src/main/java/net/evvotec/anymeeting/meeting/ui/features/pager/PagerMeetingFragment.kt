/*
 * Sets up the pager and its adapter from the view model's current values in onViewCreated. It then
 * keeps both in step through view-lifecycle observers that push view model changes into the
 * adapter, the pager, the notification container, the tabs and the backdrop. Callbacks from the
 * adapter, the notification container, dialogs and the reactions popup go the other way, into the
 * view model. The adapter is rebuilt whenever hand raising or recording changes, and otherwise
 * updated in place. onDestroyView removes the listeners added to the pager and the view tree and
 * drops the adapter.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.common.ui.livedata.EmptyObserver
import net.evvotec.anymeeting.extensions.android.findNavHostFragment
import net.evvotec.anymeeting.extensions.android.navigateToDestination
import net.evvotec.anymeeting.extensions.android.shareText
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.meeting.api.IMeetingCallback
import net.evvotec.anymeeting.meeting.databinding.FragmentPagerMeetingBinding
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.common.media.MediaOptionsViewModel
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.features.pager.model.VideoScreen
import net.evvotec.anymeeting.meeting.ui.features.pager.view.NotificationsContainer
import net.evvotec.anymeeting.meeting.ui.features.pager.view.PageVisibilityChangeListener
import net.evvotec.anymeeting.meeting.ui.features.pager.view.ReactionsPopup
import net.evvotec.anymeeting.meeting.ui.features.pager.view.SwitchDeviceDialog
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels

/**
 * The meeting's main screen: the pages (videos, shared screens, hold, driving) in a pager, the
 * notifications on top, the tab bar, and the backdrop panel with the attendees, chat, notes and
 * settings screens. Its view model is shared with every screen below it.
 */
class PagerMeetingFragment : BaseFragment(), PagerMeetingAdapter.Listener, NotificationsContainer.Listener {

    /**
     * Null while there is no view, so every use either guards with ?. or returns early.
     */
    override val binding: FragmentPagerMeetingBinding? by FragmentViewBindingProperty(FragmentPagerMeetingBinding::inflate)

    val viewModel: PagerMeetingViewModel by injectableFragmentViewModels()

    /** The media options panel's, which it shares with this screen. */
    private val mediaOptionsViewModel: MediaOptionsViewModel by injectableFragmentViewModels()

    /**
     * The adapter currently set on the pager; setAdapter replaces it and onDestroyView clears it,
     * so late callbacks reach no adapter from a destroyed view.
     */
    private var pagerAdapter: PagerMeetingAdapter? = null

    /**
     * Maps a pager position to its screen and reports its type and page index, with a null page
     * sent as 0. For example, position 2 showing a screen without a page becomes
     * onPageVisibilityChanged(type, 0, visibility).
     */
    private val pageVisibilityListener = object : PageVisibilityChangeListener() {
        override fun setPageVisibility(position: Int, visibility: Boolean) {
            super.setPageVisibility(position, visibility)
            pagerAdapter?.getScreenAt(position)?.let {
                viewModel.onPageVisibilityChanged(it.screenType, it.page ?: 0, visibility)
            }
        }
    }

    private val windowFocusListener = PagerWindowFocusListener(this)

    /**
     * Looked up on each use and may be null, for example before the child nav host exists; callers
     * use ?. and then do nothing.
     */
    private val backdropNavHost: NavHostFragment?
        get() = findNavHostFragment(childFragmentManager, R.id.backdropNavHost)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        // The adapter takes the incoming shares, and whether their video is off (what the full-screen mediator takes as
        // shares disabled), as it is built: a change of either builds it again.
        fun setAdapter() {
            // The hold and sharing flags are set after construction from the current values. Their
            // observers do not fire again for an unchanged value, so without this step a rebuilt
            // adapter would lose them.
            val adapter = PagerMeetingAdapter(
                this,
                viewModel.gridPagesSize.value,
                viewModel.isHandRaiseAllowed.value,
                viewModel.videoMode.value,
                null,
                viewModel.isRecording.value
            ).also { pagerAdapter = it }
            adapter.listener = this
            // A weak reference, so the adapter does not keep the pager view alive.
            adapter.pager = WeakReference(binding.meetingPager)
            adapter.isOnHold = viewModel.meetingInteractor.timerState.value == true
            adapter.isSharingScreen = viewModel.screenShareState.value == true
            binding.meetingPager.adapter = adapter
        }
        setAdapter()
        // Unregistered in onDestroyView; without that, a later view's pager events could still
        // reach this listener.
        binding.meetingPager.registerOnPageChangeCallback(pageVisibilityListener)
        viewLifecycleOwner.lifecycle.addObserver(pageVisibilityListener)
        binding.notificationsContainer.listener = this

        binding.tabAttendees.setOnClickListener(PagerTabbarClickListener(this, 0))
        binding.tabChat.setOnClickListener(PagerTabbarClickListener(this, 1))
        binding.tabNotes.setOnClickListener(PagerTabbarClickListener(this, 2))
        // The tabs show which backdrop page is open and whether each one is available now.
        for ((tab, state) in listOf(
            binding.tabAttendees to viewModel.attendeeTabStateMediator,
            binding.tabChat to viewModel.chatTabStateMediator,
            binding.tabNotes to viewModel.notesTabStateMediator
        )) {
            // A disabled tab is only dimmed to DISABLED_TAB_ALPHA; its click listener stays set.
            state.observe(viewLifecycleOwner) {
                tab.isSelected = it.isSelected
                tab.alpha = if (it.isEnabled) 1f else DISABLED_TAB_ALPHA
            }
        }
        // The pager's first child gets the touch listener, so touches on the pages themselves
        // reach PagerTouchListener.
        binding.meetingPager.getChildAt(0).setOnTouchListener(PagerTouchListener(this))
        view.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
        // A new popup is built on each click, from whether there is a current user and whether the
        // hand is up at that moment.
        binding.reactionsButton.setOnClickListener {
            ReactionsPopup(it.context, this, viewModel.currentUser.value != null, viewModel.handRaised.value == true)
                .showAsDropDown(it)
        }

        // LiveData replays its current value to a new observer, so this and the next line rebuild
        // the adapter once more when the view starts, not only on later changes.
        viewModel.isHandRaiseAllowed.observe(viewLifecycleOwner) { setAdapter() }
        // distinct() keeps a repeated recording value from rebuilding the adapter.
        viewModel.isRecording.distinct().observe(viewLifecycleOwner) { setAdapter() }
        // Updated in place without a rebuild; null falls back to GRID, and a null page count at
        // the next line falls back to 0.
        viewModel.videoMode.observe(viewLifecycleOwner) { pagerAdapter?.videoMode = it ?: VideoMode.GRID }
        viewModel.gridPagesSize.observe(viewLifecycleOwner) { pagerAdapter?.videoCount = it ?: 0 }
        // A call that holds the meeting's audio puts the hold page in place of the others.
        viewModel.meetingInteractor.timerState.observe(viewLifecycleOwner) { pagerAdapter?.isOnHold = it == true }
        viewModel.screenShareState.observe(viewLifecycleOwner) { pagerAdapter?.isSharingScreen = it == true }
        // A true lock disables swiping; null counts as unlocked.
        viewModel.isPagingLocked.observe(viewLifecycleOwner) { binding.meetingPager.isUserInputEnabled = it != true }
        // Only the newest event is shown, and only if it was not handled before, so a replay after
        // the view is recreated shows nothing again.
        viewModel.meetingNotificationsMediator.observe(viewLifecycleOwner) { events ->
            events?.lastOrNull()?.getContentIfNotHandled()?.let { binding.notificationsContainer.showNotification(it) }
        }
        viewModel.raiseHandsMediator.observeEvent(viewLifecycleOwner) { hand ->
            binding.raiseHandOverlay.showHand(hand.name, hand.initialPosition, null)
        }
        // Kept active, so the reactions' hand button offers to lower a raised hand.
        viewModel.handRaised.observe(viewLifecycleOwner, EmptyObserver())
        // Nothing happens if the backdrop nav host is not found.
        viewModel.tabChangeEvent.observeEvent(viewLifecycleOwner) { direction ->
            backdropNavHost?.navigateToDestination(resId = direction.resourceId)
        }
        viewModel.chatVisibilityEvent.observeEvent(viewLifecycleOwner) { visible ->
            binding.backdropContainer.setExpanded(visible)
        }
        viewModel.userEventAlertMediator.observeEvent(viewLifecycleOwner) { alert ->
            AlertDialogFragment.newInstance(requireContext(), alert).showDialog(this)
        }
        viewModel.shareText.observeEvent(viewLifecycleOwner) { text ->
            context?.let { it.shareText(text = text.resolve(it)) }
        }
        // Selects the settings tab first, then expands the backdrop so it opens on that page.
        mediaOptionsViewModel.settingsEvent.observeEvent(viewLifecycleOwner) {
            viewModel.openTab(MeetingTabDirection.SETTINGS)
            viewModel.setChatVisible(true)
        }
        // Only an activity that implements IMeetingCallback is told; any other host ignores the
        // event.
        viewModel.minimiseEvent.observeEvent(viewLifecycleOwner) { (activity as? IMeetingCallback)?.onMinimiseMeeting() }
        // Offers the devices from the event with the current device marked; the choice goes back
        // to the view model.
        viewModel.showAudioSelector.observeEvent(viewLifecycleOwner) { devices ->
            SwitchDeviceDialog.newInstance(viewModel.meetingConfigInteractor.getAudioDevice(), devices) { viewModel.onAudioDeviceSelected(it) }
                .show(childFragmentManager, null)
        }
    }

    /**
     * Runs before super, while the binding and view can still be reached to remove the listeners.
     */
    override fun onDestroyView() {
        binding?.meetingPager?.unregisterOnPageChangeCallback(pageVisibilityListener)
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)
        pagerAdapter = null
        super.onDestroyView()
    }

    /**
     * The host's leave dialog ends the meeting for everyone on its positive button. The plain
     * leave dialog only leaves. Mute-all is a suspend call, so it runs in lifecycleScope.
     */
    override fun onDialogPositiveButton(id: String, data: Bundle) {
        when (id) {
            "dialog_leave_meeting_host" -> viewModel.onLeaveConfirmed(end = true)
            "dialog_leave_meeting" -> viewModel.onLeaveConfirmed(end = false)
            "dialog_mute_all_confirmation" -> lifecycleScope.launch { viewModel.onMuteAllConfirmed() }
        }
    }

    /**
     * On the host's leave dialog, the negative button still leaves but does not end the meeting;
     * other ids are ignored.
     */
    override fun onDialogNegativeButton(id: String, data: Bundle) {
        if (id == "dialog_leave_meeting_host") viewModel.onLeaveConfirmed(end = false)
    }

    override fun onScreenChanged(screen: VideoScreen?) {
        viewModel.onScreenSelected(screen)
    }

    /**
     * Paging is on only with more than one page: 1 page gives false, 3 pages give true.
     */
    override fun onPageCountChanged(pageCount: Int) {
        viewModel.isPagingEnabled.value = pageCount > 1
    }

    /**
     * A chat notice opens chat and, when it names a recipient, posts that recipient
     * asynchronously. Join-request and attendee-list notices open the attendee tab and expand the
     * backdrop. All other types do nothing.
     */
    override fun onNotificationAction(notificationType: MeetingNotification.Type, viewId: Int, recipient: ChatRecipient?) {
        when (notificationType) {
            MeetingNotification.Type.CHAT_MESSAGE -> {
                viewModel.openChat()
                recipient?.let { viewModel.chatInteractor.recipientState.postValue(it) }
            }
            MeetingNotification.Type.JOIN_REQUEST, MeetingNotification.Type.ATTENDEE_LIST_CHANGE -> {
                viewModel.openTab(MeetingTabDirection.ATTENDEE)
                viewModel.setChatVisible(true)
            }
            else -> Unit
        }
    }

    /**
     * Toggles the hand. Raising it passes the reactions button's bounds on screen: a 48×48 button
     * at (100, 1800) gives RectF(100, 1800, 148, 1848). Without a binding, raising does nothing.
     */
    fun onRaiseHandClicked() {
        if (viewModel.handRaised.value == true) {
            viewModel.lowerHand()
        } else {
            val button = binding?.reactionsButton ?: return
            val location = IntArray(2).also { button.getLocationOnScreen(it) }
            viewModel.raiseHand(
                RectF(
                    location[0].toFloat(),
                    location[1].toFloat(),
                    (location[0] + button.width).toFloat(),
                    (location[1] + button.height).toFloat()
                )
            )
        }
    }

    fun onEmojiIconTouched(view: ImageView) {
        viewModel.fullscreenMediator.updateFullscreenTimer()
    }

    /**
     * The reaction is sent in lifecycleScope, so it is cancelled if the fragment's lifecycle ends
     * first.
     */
    fun onEmojiClicked(emoji: ReactionType, view: ImageView) {
        lifecycleScope.launch { viewModel.sendEmojiReaction(emoji) }
    }

    private companion object {
        /**
         * Alpha of a tab whose state is not enabled.
         */
        const val DISABLED_TAB_ALPHA = 0.4f
    }
}

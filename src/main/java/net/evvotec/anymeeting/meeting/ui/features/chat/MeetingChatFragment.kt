/*
 * Runs the meeting chat screen inside the backdrop. It binds a message list and a text editor to
 * MeetingChatViewModel and to the PagerMeetingViewModel of the nearest PagerMeetingFragment
 * ancestor. onViewCreated restores the draft, attaches LiveData observers on
 * backdropLifecycleOwner that drive the adapter, view visibility, dialogs and toasts, and installs
 * the click and text listeners. Every scroll goes through sendState events, whose observer scrolls
 * the list to the posted position. onPause saves the first visible position into unreadCount and
 * the draft into pageTitle, and the next onViewCreated reads both back.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.text.TextWatcher
import android.text.Editable
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.android.showTopToast
import net.evvotec.anymeeting.extensions.data.getAndRemoveBoolean
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.extensions.ui.showKeyboard
import net.evvotec.anymeeting.meeting.databinding.FragmentMeetingChatBinding
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.ui.features.chat.features.message.ChatMessageListAdapter
import net.evvotec.anymeeting.meeting.ui.features.chat.model.ChatAdapterCallback
import net.evvotec.anymeeting.meeting.ui.features.common.backdrop.BaseBackdropContentFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

/**
 * Implements OnMenuVisibilityListener so overflow-menu opening can be logged; it is registered
 * with the support action bar in onResume and removed in onPause, so logging happens only while
 * resumed.
 */
class MeetingChatFragment : BaseBackdropContentFragment(),
    ActionBar.OnMenuVisibilityListener {

    private val screenName: String = "chat"

    override val analyticScreenName: String = screenName

    private val chatViewModel: MeetingChatViewModel by injectableFragmentViewModels()
    private val pagerViewModel: PagerMeetingViewModel by injectableFragmentViewModels {
        // The pager view model is owned by the closest enclosing PagerMeetingFragment
        var currentParent: Fragment = requireParentFragment()
        // Climbs one parent per iteration; if no ancestor is a PagerMeetingFragment,
        // requireParentFragment throws once the top is reached, so this fragment must be nested
        // under one.
        while (currentParent !is PagerMeetingFragment) {
            currentParent = currentParent.requireParentFragment()
        }
        currentParent
    }

    /**
     * Last dialog shown from messageUpdates, kept so the next alert dismisses it first and at most
     * one such dialog is open at a time.
     */
    private var alertDialog: AlertDialogFragment? = null
    override val binding by FragmentViewBindingProperty(FragmentMeetingChatBinding::inflate)

    /**
     * Created once per fragment instance, so it outlives view recreation and is reattached to the
     * new RecyclerView in onViewCreated.
     */
    private val messageAdapter = ChatMessageListAdapter()

    /**
     * Kept so a recreated view unregisters the previous observer from the long-lived adapter
     * before registering a new one; otherwise observers would pile up and each would post scrolls.
     */
    private var messageObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Limits the show_keyboard request to one keyboard opening per fragment instance, even if the
     * view is created again.
     */
    private var keyboardPending = true

    /**
     * Tablets always show a close icon; phones show a back arrow.
     */
    override fun initToolbar() {
        setToolbarTitleVisibility(true)
        if (isTablet) {
            setAlwaysShowToolbarIcon(true)
            setToolbarIcon(R.drawable.ic_backdrop_close)
        } else {
            setToolbarIcon(R.drawable.ic_toolbar_back)
        }
    }

    /**
     * Navigation hides the chat through the pager view model instead of removing this fragment
     * here.
     */
    override fun onClickToolbarNavigation(): Boolean {
        pagerViewModel.setChatVisible(visible = false)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only hosts get the clear-chat item; for others only whatever the superclass adds is
        // shown.
        if (chatViewModel.meetingConfigInteractor.isHost) {
            inflater.inflate(R.menu.chat, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.logEvent("Mobile App - Meeting Chat - Close chat")
    }

    override fun onDialogPositiveButton(id: String, data: Bundle) {
        when (id) {
            "dialog_clear_chat" -> {
                chatViewModel.clearChat()
                Analytics.logEvent("Mobile App - Meeting Chat - Confirm Clear Chat in a Dialog")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.clear_chat_item -> {
                with(chatViewModel) {
                    // The confirmation is not shown directly; it is posted to messageUpdates so
                    // the same observer that shows view-model alerts displays it, dismissing any
                    // dialog already open.
                    messageUpdates.postEvent(
                        AlertMessage(
                            "dialog_clear_chat",
                            R.style.AppDialogBase_RedPositiveButton,
                            R.string.dialog_clear_chat_message,
                            R.string.dialog_clear_chat_title,
                            acceptButton = R.string.dialog_clear_chat_button,
                            cancelButton = android.R.string.cancel
                        )
                    )
                }
                Analytics.logEvent("Mobile App - Meeting Chat - Tap Clear chat in More menu")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as? AppCompatActivity)?.supportActionBar?.removeOnMenuVisibilityListener(this)
        // Stores the first visible adapter position, or 0 when there is no binding or linear
        // layout manager; onViewCreated posts it to sendState, so an index of 12 here scrolls back
        // to item 12 on the next view.
        chatViewModel.unreadCount =
            (binding?.messagesList?.layoutManager as? LinearLayoutManager)
                ?.findFirstVisibleItemPosition() ?: 0

        val chatEntryText = binding?.editorLayout?.chatEntryFieldEditText?.text?.toString() ?: ""
        // The draft is parked in the pager view model so it survives this view; onViewCreated
        // copies it back when there is no saved state.
        pagerViewModel.pageTitle.postValue(chatEntryText)
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.addOnMenuVisibilityListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on a fresh creation; with saved state the EditText restores its own text.
        if (savedInstanceState == null) {
            binding?.run {
                editorLayout.chatEntryFieldEditText.setText(pagerViewModel.pageTitle.value ?: "")
            }
        }
        val adapter = messageAdapter
        binding?.run {
            val showKeyboard = arguments.getAndRemoveBoolean("show_keyboard")
            editorLayout.run {
                // The keyboard opens only when the argument asks for it and it has not been opened
                // by this instance yet.
                if (showKeyboard && keyboardPending) {
                    chatEntryFieldEditText.showKeyboard()
                    keyboardPending = false
                }
                // Sets the initial button state, because the text watcher is attached later and
                // does not see the text set above.
                sendButton.isEnabled = chatEntryFieldEditText.text.isNotBlank()
            }
            messagesList.run {
                this.adapter = adapter
                itemAnimator = DefaultItemAnimator().apply {
                    // Disables cross-fade on item changes, which otherwise flickers rows on
                    // updates such as notifyDataSetChanged below.
                    supportsChangeAnimations = false
                }
                with(chatViewModel) {
                    // Posts the position saved in onPause; the sendState observer registered below
                    // performs the scroll.
                    sendState.postEvent(unreadCount)
                }
            }
        }
        val chatViewModel = chatViewModel
        chatViewModel.requestErrors.observeEvent(backdropLifecycleOwner) { error ->
            chatViewModel.run {
                // Only USER_ACTION_FAILED errors reach the user, as a no-connection message routed
                // through notificationsMediator to a top toast; other error types are dropped
                // here.
                if (error.type == RequestError.Type.USER_ACTION_FAILED) {
                    val wrapper = StringResourceWrapper(R.string.error_no_connection)
                    notificationsMediator.postValue(Event<StringWrapper>(wrapper))
                }
            }
        }
        // Sent messages: each update resubmits the adapter's sent and pending lists together and
        // reports the last message as read; an empty list reports nothing.
        chatViewModel.emptyTitle.observe(backdropLifecycleOwner) { messages ->
            adapter.sentMessages = messages
            adapter.submitMessages()
            messages.lastOrNull()?.let { chatViewModel.onLastReadMessageUpdate(it) }
        }
        // Pending messages go into the same submission as the sent ones.
        chatViewModel.emptyMessage.observe(backdropLifecycleOwner) { messages ->
            adapter.pendingMessages = messages
            adapter.submitMessages()
        }
        chatViewModel.loadingViewMediator.observe(backdropLifecycleOwner) { isLoadingVisible ->
            binding?.progress?.run {
                visibility = if (isLoadingVisible) View.VISIBLE else View.GONE
            }
        }
        chatViewModel.notificationsMediator.observeEvent(backdropLifecycleOwner) { wrapper ->
            context?.let { context ->
                context.showTopToast(wrapper.resolve(context))
            }
        }
        chatViewModel.disabledByHostMediator.observeEvent(backdropLifecycleOwner) { wrapper ->
            context?.showToast(wrapper)
        }
        // When public chat becomes unusable, phones also hide the chat panel; on both phones and
        // tablets the pager returns to the default tab.
        chatViewModel.canUseChatState.observe(backdropLifecycleOwner) { usePublicChat ->
            if (!usePublicChat) {
                with(pagerViewModel) {
                    if (!isTablet) {
                        setChatVisible(visible = false)
                    }
                    openTab(MeetingTabDirection.defaultDirection)
                }
            }
        }
        chatViewModel.canUsePrivateChatState.observe(backdropLifecycleOwner) { isPrivateChatAvailable ->
            adapter.isInteractive = isPrivateChatAvailable
            // Rebinds every row so the new isInteractive flag applies to rows already on screen.
            adapter.notifyDataSetChanged()
            binding?.editorLayout?.run {
                privateRecipientBoard.visibility =
                    if (isPrivateChatAvailable) View.VISIBLE else View.GONE
            }
        }
        chatViewModel.emptyViewMediator.observe(backdropLifecycleOwner) { isEmptyVisible ->
            binding?.emptyViewsGroup?.visibility = if (isEmptyVisible) View.VISIBLE else View.GONE
        }
        chatViewModel.privateLabelVisibleState.observe(backdropLifecycleOwner) { showLabel ->
            binding?.editorLayout?.run {
                privateLabel.visibility =
                    if (showLabel) View.VISIBLE else View.GONE
            }
        }
        chatViewModel.recipientNameState.observe(backdropLifecycleOwner) { recipientName ->
            binding?.editorLayout?.run {
                recipientNameLabel.text =
                    recipientName ?: getString(R.string.meeting_chat_send_to_everyone)
            }
        }
        chatViewModel.messageUpdates.observeEvent(backdropLifecycleOwner) { alertMessage ->
            alertDialog?.dismissAllowingStateLoss()
            context?.let { context ->
                val id = alertMessage.id ?: ""
                val style = alertMessage.style

                val title = alertMessage.title
                val message = alertMessage.message
                val positiveButton = alertMessage.acceptButton
                val neutralButton = alertMessage.neutralButton
                val negativeButton = alertMessage.cancelButton
                val dialog = AlertDialogFragment.newInstance(context,
                    id,
                    message,
                    title,
                    acceptButton = positiveButton
                        ?: StringResourceWrapper(android.R.string.ok),
                    neutralButton = neutralButton,
                    cancelButton = negativeButton,
                    style = style)
                dialog.showDialog(this@MeetingChatFragment)
                alertDialog = dialog
            }
        }
        chatViewModel.subtitleMediator.observe(backdropLifecycleOwner) { subtitle ->
            setSubtitle(subtitle.resolve(context))
        }
        // The only place the list is scrolled; every other path posts a position here.
        chatViewModel.sendState.observeEvent(backdropLifecycleOwner) { position ->
            binding?.messagesList?.layoutManager
                ?.scrollToPosition(position)
        }
        binding?.editorLayout?.run {
            selectNewRecipientArea.setOnClickListener {
                // Choosing a recipient is done on the NewChatMessage tab of the pager.
                pagerViewModel.openTab(MeetingTabDirection.NewChatMessage)
            }
            sendButton.setOnClickListener {
                Analytics.logEvent("Mobile App - Meeting Chat - Tap Send Message")
                // The text is trimmed before sending; since the button is enabled only for
                // non-blank text, the trimmed text is not empty.
                chatViewModel.sendMessage(chatEntryFieldEditText.text.toString().trim())
                // Clearing the field must not be reported as typing
                chatViewModel.initialized = false
                chatEntryFieldEditText.text.clear()
                chatViewModel.initialized = true
                // After sending, the list scrolls to position 0.
                chatViewModel.sendState.postEvent(0)
            }
            chatEntryFieldEditText.run {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    // Updates the button, stores the draft, and sends a typing event only when the
                    // text differs from the previous draft and initialized is true; clearing after
                    // a send sets draftText to an empty string with initialized false, so no
                    // typing event is sent.
                    override fun afterTextChanged(editable: Editable?) {
                        val text = editable.toString()
                        sendButton.isEnabled = chatEntryFieldEditText.text?.isNotBlank() ?: false
                        with(chatViewModel) {
                            val oldDraftText = draftText
                            draftText = text
                            val initialized = initialized
                            if (oldDraftText != text && initialized) {
                                sendTypingEvent()
                            }
                        }
                    }
                })
                // Focus and click both log the same event, so one tap can log it twice.
                onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus: Boolean ->
                        if (hasFocus) {
                            Analytics.logEvent("Mobile App - Meeting Chat - Tap Text Field")
                        }
                    }
                setOnClickListener {
                    Analytics.logEvent("Mobile App - Meeting Chat - Tap Text Field")
                }
            }
        }
        // Drops the observer left by a previous view before making a new one.
        messageObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        messageObserver = object : RecyclerView.AdapterDataObserver() {
            // The first insert after registration is the initial load and must not trigger a
            // scroll.
            private var initialInsert = true

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Follow new messages at the start only when the list is already at its end
                if (positionStart == 0 && !initialInsert) {
                    val list = binding?.messagesList
                    // A null list gives null, which is not false, so no scroll is posted without a
                    // binding.
                    if (list?.canScrollVertically(1) == false) {
                        chatViewModel.sendState.postEvent(0)
                    }
                }
                // Set after the check, so the initial insert is skipped whatever its position.
                initialInsert = false
            }
        }.also { adapter.registerAdapterDataObserver(it) }
        // Tapping a name in the history sets it as the recipient directly; null means sending to
        // everyone.
        adapter.callback = object : ChatAdapterCallback {
            override fun onRecipientSelected(recipient: ChatRecipient?) {
                if (recipient == null) {
                    Analytics.logEvent("Mobile App - Meeting Chat - Tap on \"To Everyone\" in the Chat History")
                } else {
                    Analytics.logEvent("Mobile App - Meeting Chat - Tap on \"Username\" in the Chat History")
                }
                with(chatViewModel) {
                    chatInteractor.setRecipient(recipient)
                }
            }
        }
    }

    /**
     * Only the opening of the menu is logged, not its closing.
     */
    override fun onMenuVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            Analytics.logEvent("Mobile App - Meeting Chat - Open More Menu")
        }
    }
}

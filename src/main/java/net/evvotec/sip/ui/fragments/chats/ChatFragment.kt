/*
 * Three presenters drive one chat screen. ChatPresenter takes the typed text, sends, edits,
 * uploads, paging and in-chat search. ChatTitlePresenter fills the header and decides which
 * options-menu items show, and ChatMentionsPresenter answers '@' queries with members. User
 * actions flow from listeners set in onViewReady and initListeners into these presenters, and the
 * presenters answer through the view interfaces, which refill ChatItemsAdapter, toggle panels or
 * edit the input. Most view fields are null before binding, so nearly every callback uses ?., and
 * the options menu is redrawn from shownMenuItems, which the title callbacks edit before
 * invalidating the menu.
 */
package net.evvotec.sip.ui.fragments.chats

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.Unbinder
import com.bumptech.glide.Glide
import com.arellomobile.mvp.presenter.InjectPresenter
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import com.arellomobile.mvp.presenter.ProvidePresenter
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor
import net.evvotec.sip.domain.model.messaging.ChunkBoundary
import net.evvotec.sip.domain.model.messaging.Direction
import net.evvotec.sip.ui.adapters.chat.ChatUploadsAdapter
import net.evvotec.sip.ui.adapters.chat.MentionAdapter
import net.evvotec.sip.ui.adapters.chat.UploadActionsListener
import net.evvotec.sip.ui.adapters.chat.viewholders.SubjectUpdateViewHolder
import net.evvotec.sip.ui.adapters.chat.viewholders.UserTypingViewHolder
import net.evvotec.sip.ui.adapters.chat.views.ChatMessageContentView
import net.evvotec.sip.ui.dialogs.AttachmentOptionsDialog
import net.evvotec.sip.ui.dialogs.BaseOptionsBottomSheetDialog
import net.evvotec.sip.ui.dialogs.ConfirmationDialog
import net.evvotec.sip.ui.dialogs.MessageClickOptionDialog
import net.evvotec.sip.ui.ReplySwipeCallback
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.chat.Attachment
import net.evvotec.sip.ui.mvp.model.chat.ChatAttachmentItem
import net.evvotec.sip.ui.mvp.model.chat.ChatItem
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageItem
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageStatuses
import net.evvotec.sip.ui.mvp.model.chat.LoadingProgress
import net.evvotec.sip.ui.mvp.model.chat.ReplyItem
import net.evvotec.sip.ui.mvp.model.chat.SenderDecorator
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.mvp.model.chat.UiLoadFileStatus
import net.evvotec.sip.ui.mvp.model.chat.UiMessageStatus
import net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper
import net.evvotec.sip.ui.mvp.presenters.ChatMentionsPresenter
import net.evvotec.sip.ui.mvp.presenters.ChatPresenter
import net.evvotec.sip.ui.mvp.presenters.MentionInputConsumer
import net.evvotec.sip.ui.mvp.presenters.ChatTitlePresenter
import net.evvotec.sip.ui.mvp.views.IChatMentionsView
import net.evvotec.sip.ui.mvp.views.IChatTitleView
import net.evvotec.sip.ui.mvp.views.IChatView
import net.evvotec.sip.ui.widgets.ChatEditText
import net.evvotec.sip.ui.widgets.ChatNavigationBottomBar
import net.evvotec.sip.ui.widgets.ExtendedRecycleView
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll
import net.evvotec.sip.ui.widgets.ReplyContentView
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sip.utils.ui.setVisible
import net.intermedia.mobile_callscape.R

/**
 * The chat screen: title bar, message list, input with send and attach, reply and upload panels,
 * and the in-chat search bar. Its views are bound by ChatFragment_ViewBinding; ChatScreenCreator
 * passes the chat jid and the search flag as arguments. The title bar is drawn for
 * ChatTitlePresenter, and a tap on it opens the chat's properties; its options menu holds the
 * items that presenter shows. Typing '@' in a group offers ChatMentionsPresenter's members. The
 * attach dialog's and a message's options sheet's picks, and the confirmations, come back here.
 */
class ChatFragment : BaseFragment(), IChatView, IChatTitleView, IChatMentionsView, UploadActionsListener,
    MessageClickOptionDialog.ReactionClickListener, BaseOptionsBottomSheetDialog.Listener, ConfirmationDialog.OnConfirmCallback {

    @JvmField
    @InjectPresenter
    var mPresenter: ChatPresenter? = null

    /**
     * Throws NullPointerException if read before the MVP library has bound the presenter; the
     * listeners and most callbacks here go through it.
     */
    val presenter: ChatPresenter get() = mPresenter!!

    /**
     * Read with ?. or a null check wherever used, so a missing title presenter only disables the
     * menu actions, the chat deletion and the title tap.
     */
    @JvmField
    @InjectPresenter
    var titlePresenter: ChatTitlePresenter? = null

    /**
     * Mention handling runs only when this is bound: without it the text watcher skips the mention
     * pass and pickMention returns early.
     */
    @JvmField
    @InjectPresenter
    var mentionsPresenter: ChatMentionsPresenter? = null

    /**
     * The view fields are null until onViewReady binds them, and the code below reaches them
     * through ?..
     */
    @JvmField var mChatTitleLayout: View? = null
    @JvmField var mChatSearchLayout: View? = null
    @JvmField var mSearchField: EditText? = null
    @JvmField var mClearSearchView: View? = null
    @JvmField var mChatIcon: ImageView? = null
    @JvmField var mPresenceIcon: ImageView? = null
    @JvmField var mChatName: TextView? = null
    @JvmField var mConnectionStatus: TextView? = null
    @JvmField var mChatType: TextView? = null
    @JvmField var mInputField: ChatEditText? = null
    @JvmField var mButtonSend: View? = null
    @JvmField var mButtonAttach: View? = null
    @JvmField var mFastScroll: RecycleViewFastScroll? = null
    @JvmField var mListView: ExtendedRecycleView? = null
    @JvmField var mScrollToBottom: View? = null
    @JvmField var mUploadsLayout: View? = null
    @JvmField var mBottomBarLayout: View? = null
    @JvmField var mEditorLayout: View? = null
    @JvmField var mChatLayout: View? = null
    @JvmField var mUploadsList: RecyclerView? = null
    @JvmField var mChatSearchNavBottomBar: ChatNavigationBottomBar? = null
    @JvmField var mChatHistoryLoadingView: View? = null
    @JvmField var mReplyLayout: View? = null
    @JvmField var mReplyContentView: ReplyContentView? = null

    /**
     * Holds the view binding made in onViewReady; onDestroyView releases and clears it.
     */
    private var unbinder: Unbinder? = null
    /**
     * Created with the fragment, not the view, so it keeps its items across view recreation and is
     * attached again to each new list.
     */
    private val itemsAdapter = ChatItemsAdapter()
    /**
     * Created on the first setUploads call and reused after that.
     */
    private var uploadsAdapter: ChatUploadsAdapter? = null
    /**
     * Kept so initListeners can remove the previous watcher before adding a new one; otherwise
     * every change would reach the presenters once per call.
     */
    private var inputWatcher: TextWatcher? = null
    /**
     * The filter set by setBytesFilterSize, kept so it can be removed again by identity without
     * touching the input's other filters.
     */
    private var bytesFilter: InputFilter? = null
    /**
     * Built once by enableReplySwipe and reused on later calls.
     */
    private var replySwipe: ItemTouchHelper? = null
    private var mentionsAdapter: MentionAdapter? = null
    private var mentionsList: RecyclerView? = null

    /** The options menu's items as ChatTitlePresenter shows them (by item id). */
    private val shownMenuItems = HashSet<Int>()

    /**
     * Null when the fragment has no arguments or no ARG_CHAT_JID; all three presenters receive it
     * as it is.
     */
    val chatJid: String? get() = arguments?.getString(ARG_CHAT_JID)

    /**
     * The activity's intent is read when the presenter is created, and it is null if the fragment
     * is detached at that moment.
     */
    @ProvidePresenter
    fun providePresenter(): ChatPresenter =
        ChatPresenter(getComponent(ChatComponent::class.java), chatJid, activity?.intent)

    /**
     * Built from userComponent, unlike the other two presenters, which use ChatComponent.
     */
    @ProvidePresenter
    fun provideTitlePresenter(): ChatTitlePresenter = ChatTitlePresenter(userComponent, chatJid)

    @ProvidePresenter
    fun provideMentionsPresenter(): ChatMentionsPresenter = ChatMentionsPresenter(getComponent(ChatComponent::class.java), chatJid)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the fragment receive onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected.
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Must come first: the lines below read the fields it fills, and initListeners returns
        // early without them.
        unbinder = ChatFragment_ViewBinding(this, view)
        // stackFromEnd fills the list from the bottom, so a chat shorter than the screen sits
        // against the bottom, next to the input.
        mListView?.layoutManager = LinearLayoutManager(view.context).apply { stackFromEnd = true }
        mListView?.adapter = itemsAdapter
        // The fast scroller is linked only when the list exists.
        mListView?.let { mFastScroll?.setRecyclerView(it) }
        // Scrolled to its oldest message, the list loads the page before it.
        mListView?.setOnScrollToLastListener(object : ExtendedRecycleView.OnScrollToLastListener {
            override fun onScrolledToLast() {
                // The boundary is the last item in presenter.chatItems.items that has a uid; items
                // whose uid is null are skipped, and if none has one no page is asked for.
                presenter.chatItems.items.lastOrNull { it.uid != null }?.let { presenter.loadChunk(ChunkBoundary(it.uid!!, Direction.BACK)) }
            }
        })
        // Uploads scroll sideways; the adapter is attached later, in setUploads.
        mUploadsList?.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        // If the layout has no mentions_list, mentionsList and mentionsAdapter stay null, and
        // showMentionedUsers then shows nothing.
        mentionsList = view.findViewById<RecyclerView>(R.id.mentions_list)?.also { list ->
            list.layoutManager = LinearLayoutManager(view.context)
            // Glide.with(this) ties the suggestion images' loading to this fragment's lifecycle; a
            // picked contact with no name inserts an empty name.
            list.adapter = MentionAdapter(Glide.with(this)).also { adapter ->
                adapter.onItemClick = { contact -> pickMention(contact.name.orEmpty()) }
                mentionsAdapter = adapter
            }
        }
        initListeners()
        // When the screen was opened with the search argument, search mode starts at once; a
        // missing argument counts as false.
        if (arguments?.getBoolean(ARG_ACTION_SEARCH, false) == true) {
            presenter.setupSearch()
        }
    }

    /** Wires the input, send, attach and scroll controls to the presenter of the current chat. */
    fun initListeners() {
        // Without the input field nothing below is wired, neither the buttons nor the search
        // field.
        val input = mInputField ?: return
        // Removes the watcher from an earlier call so a repeated initListeners does not deliver
        // each change twice.
        inputWatcher?.let { input.removeTextChangedListener(it) }
        inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Rebuilds an RxBinding event from the plain callback arguments, with null text as
                // an empty string, and feeds the same event to ChatPresenter and to the mention
                // consumer.
                val event = TextViewTextChangeEvent(input, s ?: "", start, before, count)
                presenter.onInputChanged(event)
                // A new consumer is made for each change, so it carries nothing from one keystroke
                // to the next.
                mentionsPresenter?.let { MentionInputConsumer(it, 2).accept(event) }
            }
            override fun afterTextChanged(s: Editable) {
                presenter.inputText = s
            }
        }.also { input.addTextChangedListener(it) }
        // Send, or while a message is edited, apply the edit.
        mButtonSend?.setOnClickListener {
            if (presenter.editingMessageId != null) presenter.onTextChanged(input.text!!) else presenter.sendMessage(input.text)
        }
        mButtonAttach?.setOnClickListener { showAttachmentsChooserDialog() }
        mScrollToBottom?.setOnClickListener { scrollToBottom() }
        mClearSearchView?.setOnClickListener { mSearchField?.text?.clear() }
        // UP navigates with true, and any other direction with false.
        mChatSearchNavBottomBar?.setNavigationListener { presenter.navigateSearch(it == ChatNavigationBottomBar.NavDirection.UP) }
        mSearchField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Blank text is not sent, so clearing the field or typing only spaces leaves the
                // last search as it is; "ab" is sent, "  " is not.
                if (s.isNotBlank()) presenter.searchQueries.onNext(s.toString())
            }
        })
    }

    /** A member picked from the mention suggestions replaces the typed '@' query. */
    private fun pickMention(name: String) {
        val input = mInputField ?: return
        val mentions = mentionsPresenter ?: return
        // selectionEnd is -1 when the field has no selection, so it is clamped to 0.
        val cursor = input.selectionEnd.coerceAtLeast(0)
        // Searches back from the character before the cursor. With "hi @an" and the cursor at 6,
        // the '@' at 3 is found and the range 3 to 6 is replaced. With the cursor at 0 the search
        // starts at -1, finds nothing, and the pick is dropped.
        val start = input.text.toString().lastIndexOf('@', cursor - 1)
        if (start < 0) return
        // insertMention returns the new text and the caret position; both ends of the selection go
        // to that position, so the caret lands after the name.
        val inserted = mentions.insertMention(input.text!!, name, start, cursor)
        setInputText(inserted.first!!, inserted.second!!, inserted.second!!)
        // Reads the field after setInputText, so the presenter sees the text with the mention in
        // it.
        presenter.onMentionSelected(input.text!!)
        // Runs after setText has fired the text watcher's mention pass, so the suggestion list
        // ends up closed whatever that pass reported.
        showMentionedUsers(emptyList<Any>())
    }

    override fun showMentionedUsers(users: List<*>) {
        // Entries that are not UiChatContact are dropped, while the list's visibility follows the
        // size of the incoming list.
        mentionsAdapter?.submitList(users.filterIsInstance<UiChatContact>())
        mentionsList?.setVisible(users.isNotEmpty())
    }

    override fun setMessageToSend(message: CharSequence?) {}

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates every chat item; onPrepareOptionsMenu then hides those the title presenter has
        // not shown.
        inflater.inflate(R.menu.chat_options, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Any item whose id is not in shownMenuItems is hidden, so an item added to chat_options
        // stays hidden until some show call adds its id.
        for (i in 0 until menu.size()) menu.getItem(i).let { it.isVisible = it.itemId in shownMenuItems }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without the title presenter no item is handled, not even search.
        val title = titlePresenter ?: return false
        when (item.itemId) {
            R.id.action_search -> presenter.setupSearch()
            // Each pair shares one branch; the boolean is true for the mute, pin or block item and
            // false for its opposite.
            R.id.action_mute, R.id.action_unmute -> title.setMuted(item.itemId == R.id.action_mute)
            R.id.action_pin, R.id.action_unpin -> title.setPinned(item.itemId == R.id.action_pin)
            // Delete and leave both ask for confirmation first; the answer arrives in
            // onConfirmResult under DELETE_CHAT_TAG.
            R.id.action_delete, R.id.action_leave -> showDeleteChatConfirmationDialog()
            R.id.clear_chat_item -> title.clearChat()
            R.id.action_block_number, R.id.action_unblock_number -> title.setNumberBlocked(item.itemId == R.id.action_block_number)
            else -> return false
        }
        return true
    }

    /**
     * Adds or removes each id, then asks the activity to redraw the menu; with no activity only
     * the set changes, and the menu catches up the next time it is prepared. For example,
     * showMenuItems(false, R.id.action_leave, R.id.clear_chat_item) hides both items.
     */
    private fun showMenuItems(show: Boolean, vararg ids: Int) {
        ids.forEach { if (show) shownMenuItems.add(it) else shownMenuItems.remove(it) }
        activity?.invalidateOptionsMenu()
    }

    /** Picks in the attach dialog and in a message's options sheet. */
    override fun onDialogResult(tag: String?, which: Int, bundle: Bundle?) {
        when (tag) {
            // which is compared with a string resource id, so the attach dialog reports its pick
            // by the option's label; any pick other than that photo option passes false.
            AttachmentOptionsDialog.TAG -> presenter.onAttachmentSourceSelected(which == R.string.dialog_option_photo2)
            // The message's stanza id travels in the dialog's bundle; with no bundle or no id, the
            // pick is ignored.
            MessageClickOptionDialog.Builder.DIALOG_TAG ->
                bundle?.getString("ARG_STANZA_ID")?.let { presenter.onMessageOptionSelected(which, it) }
        }
    }

    override fun onConfirmResult(data: Bundle?, tag: String?, isConfirmed: Boolean) {
        // A declined confirmation does nothing.
        if (!isConfirmed) return
        when (tag) {
            // The message id was put into the dialog's args by showDeleteConfirmationDialog.
            DELETE_MESSAGE_TAG -> data?.getString(ARG_MESSAGE_ID)?.let { presenter.deleteMessage(it) }
            DELETE_CHAT_TAG -> titlePresenter?.deleteChat()
        }
    }

    /** Called once a pagination refresh ends: hides the history loading indicator. */
    fun handlePaginationRefreshResult(loaded: Boolean) {
        mChatHistoryLoadingView?.setVisible(false)
        // The list is rebound only when something was loaded.
        if (loaded) itemsAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Released before super and set to null, so a second onDestroyView does not unbind again.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    override fun prepareChatItems(items: List<*>) = itemsAdapter.setItems(items)

    /**
     * Each prepare and update variant replaces the whole list, then runs onSuccess right away, so
     * the presenter's follow-up already sees the new rows.
     */
    override fun prepareChatItems1(items: List<*>, onSuccess: Runnable?, onFailure: Runnable?) {
        itemsAdapter.setItems(items)
        onSuccess?.run()
    }

    override fun updateLoadingProgress(progress: LoadingProgress) {
        // The history indicator follows progress.shown.
        mChatHistoryLoadingView?.setVisible(progress.shown)
    }

    /**
     * Rebinds every row, whichever attachment changed.
     */
    override fun updateChatAttachment(attachment: Attachment) = itemsAdapter.notifyDataSetChanged()

    override fun updateUploadStatus(fileName: String, uri: String, status: UiLoadFileStatus) {
        uploadsAdapter?.updateStatus(fileName, uri, status)
    }

    override fun setUploads(items: List<*>) {
        // Built once from the presenter's file preview interactor, the chat jid (empty when
        // missing) and this fragment as the upload listener; the !! throws if the presenter has no
        // interactor yet.
        val adapter = uploadsAdapter ?: ChatUploadsAdapter(
            presenter.filePreviewInteractor!!, chatJid.orEmpty(), this
        ).also {
            uploadsAdapter = it
        }
        // The adapter is set only when the list holds another one, as after the view is recreated,
        // so repeated calls do not reset the list.
        if (mUploadsList?.adapter !== adapter) mUploadsList?.adapter = adapter
        adapter.setItems(items)
    }

    override fun setInputText(charSequence: CharSequence, start: Int, end: Int) {
        // setText fires the input's text watcher, so the presenter also sees text that was set
        // from code.
        mInputField?.setText(charSequence)
        // Both ends must lie within the new text, or setSelection throws
        // IndexOutOfBoundsException.
        mInputField?.setSelection(start, end)
    }

    override fun clearInputField() {
        mInputField?.text?.clear()
    }

    override fun showReplyAndFocusInput(ifr: IFilePreviewInteractor, replyItem: ReplyItem) {
        mReplyContentView?.run {
            // Cleared first so a second reply does not stack under the first.
            removeAllViews()
            addView(TextView(context).apply { text = replyItem.from?.name ?: "" })
            // Shows the attachment's name when there is one, otherwise the message text.
            addView(TextView(context).apply { text = replyItem.attachment?.name ?: replyItem.text })
        }
        mReplyLayout?.setVisible(true)
        // Focus moves to the input so the reply can be typed right away.
        mInputField?.requestFocus()
    }

    override fun hideReply() {
        mReplyLayout?.setVisible(false)
        mReplyContentView?.removeAllViews()
    }

    override fun hideEdit() {
        // Brings back the attach button that showEditAndFocusInput hid, and empties the edited
        // text.
        mButtonAttach?.setVisible(true)
        mInputField?.text?.clear()
    }

    override fun setBytesFilterSize(size: Int) {
        // Only one such filter is kept: the previous one is removed first.
        removeBytesFilterSize()
        // LengthFilter counts chars: with size 10 the field accepts 10 characters and rejects
        // more.
        val filter = InputFilter.LengthFilter(size)
        bytesFilter = filter
        mInputField?.let { BaseFragment.addInputFilter(it, filter) }
    }

    override fun removeBytesFilterSize() {
        val input = mInputField ?: return
        // Drops only the stored filter, by identity; other filters stay, and when none is stored
        // every filter stays.
        input.filters = input.filters.filter { it !== bytesFilter }.toTypedArray()
        bytesFilter = null
    }

    /**
     * The result comes back to onActivityResult under REQUEST_PICK_FILE.
     */
    @Suppress("DEPRECATION")
    override fun showPickerActivity(intent: Intent) = startActivityForResult(intent, REQUEST_PICK_FILE)

    /**
     * Results that come back under any code other than REQUEST_PICK_FILE are not passed to the
     * presenter by onActivityResult.
     */
    @Suppress("DEPRECATION")
    override fun showPickerActivity1(requestCode: Int, intent: Intent) = startActivityForResult(intent, requestCode)

    /** The picker's (or camera's) result; BaseActivity hands this screen every other result too, and this one again under the activity's own code. */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick is ignored.
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK) presenter.handleActivityResult(resultCode, data)
    }

    override fun showEditMessageError(text: Editable) = toast(R.string.dialog_unknown_error_text)

    override fun showCopyMessage() = toast(R.string.chat_message_copied)

    override fun showMessageReactionSetError() = toast(R.string.dialog_unknown_error_text)

    override fun showMessageReactionClearError() = toast(R.string.dialog_unknown_error_text)

    override fun showDeleteMessageError(messageId: String) = toast(R.string.dialog_unknown_error_text)

    override fun setButtonEditApplyEnabled(enabled: Boolean) {
        // The same button applies an edit, so both this and setButtonSendEnabled toggle it.
        mButtonSend?.isEnabled = enabled
    }

    override fun updateFullHistoryLoading(loading: Boolean) {
        // Shares the view with updateLoadingProgress and handlePaginationRefreshResult, so any of
        // them can show or hide it.
        mChatHistoryLoadingView?.setVisible(loading)
    }

    override fun setChannelJoined() {
        // Joining the channel shows the editor; showJoinChannelButton(true) hides it again.
        mEditorLayout?.setVisible(true)
    }

    override fun showItemHistoryLoadingError(t: Throwable) {
        logger.error(t, null)
        toast(R.string.dialog_unknown_error_text)
    }

    /**
     * errCode is used as a string resource id.
     */
    override fun showFilesError(errCode: Int) = toast(errCode)

    override fun prepareChatItems2(items: List<*>, refreshChat: Boolean, onSuccess: Runnable?, onFailure: Runnable?) {
        itemsAdapter.setItems(items)
        onSuccess?.run()
    }

    override fun updateChatItems(
        items: List<*>, statuses: ChatMessageStatuses, forceUpdate: Boolean, onSuccess: Runnable?, onFailure: Runnable?
    ) {
        // Rows take their status from presenter.chatItems.statuses when they are bound, and
        // onSuccess runs once the list is replaced.
        itemsAdapter.setItems(items)
        onSuccess?.run()
    }

    override fun prepareChatItemsAndKeepPosition(items: List<*>) {
        val manager = mListView?.layoutManager as? LinearLayoutManager
        // The layout manager's scroll state is saved before the rows are replaced and restored
        // after, so the view stays where it was; with a layout manager of another type it is not
        // kept.
        val state = manager?.onSaveInstanceState()
        itemsAdapter.setItems(items)
        state?.let { manager?.onRestoreInstanceState(it) }
    }

    override fun showJoinChannelButton(isVisible: Boolean) {
        // The editor and the join button take turns: showing the button hides the editor.
        mEditorLayout?.setVisible(!isVisible)
    }

    override fun showButtonSend(isVisible: Boolean) {
        mButtonSend?.setVisible(isVisible)
    }

    override fun showUploadsLayout(isVisible: Boolean) {
        mUploadsLayout?.setVisible(isVisible)
    }

    override fun showUploadButtons(isVisible: Boolean) {
        mButtonAttach?.setVisible(isVisible)
    }

    override fun setInputEditorLayoutVisible(isVisible: Boolean) {
        mEditorLayout?.setVisible(isVisible)
    }

    override fun setSearchNavLayoutVisible(isVisible: Boolean) {
        // Search mode swaps the title for the search field and the editor for the navigation bar;
        // false swaps them back.
        mChatSearchNavBottomBar?.setVisible(isVisible)
        mChatSearchLayout?.setVisible(isVisible)
        mChatTitleLayout?.setVisible(!isVisible)
        mEditorLayout?.setVisible(!isVisible)
    }

    override fun setInputFieldHint(stringResId: Int) {
        mInputField?.setHint(stringResId)
    }

    override fun setButtonSendEnabled(isEnabled: Boolean) {
        mButtonSend?.isEnabled = isEnabled
    }

    override fun setInputFieldEnabled(isEnabled: Boolean) {
        mInputField?.isEnabled = isEnabled
    }

    override fun setSearchInProgress(inProgress: Boolean) {
        if (inProgress) {
            // Only the start of a search changes the bar; the loading mode, which shows the query,
            // stays until updateSearchResults sets navigation.
            mChatSearchNavBottomBar?.setMode(ChatNavigationBottomBar.Mode.Loading(mSearchField?.text?.toString().orEmpty()))
        }
    }

    override fun enableUploadButtons(isEnabled: Boolean) {
        mButtonAttach?.isEnabled = isEnabled
    }

    /** A left swipe on a message that allows a reply starts the reply to it. */
    override fun enableReplySwipe() {
        // When detached there is no context, and no swipe is set up.
        val context = context ?: return
        // One helper; attaching it again to the same list does nothing.
        val helper = replySwipe ?: ItemTouchHelper(ReplySwipeCallback(context, { presenter.isReplyAllowed(itemsAdapter.idAt(it)) }, { presenter.openChatItem(it) }))
        // Both callbacks work by position: a reply swipe is allowed when the presenter allows a
        // reply to the item at that position (idAt gives null for the typing row), and the other
        // passes the position to openChatItem, the same call a tap makes.
        replySwipe = helper
        // attachToRecyclerView with a null list detaches the helper.
        helper.attachToRecyclerView(mListView)
    }

    /** A reaction picked in the message's options sheet goes to that message (its stanza id comes back in the args). */
    override fun onReactionClicked(bundle: Bundle?, reaction: String) =
        presenter.toggleReaction(bundle?.getString("ARG_STANZA_ID"), reaction)

    override fun showScrollToBottomButton(isVisible: Boolean) {
        mScrollToBottom?.setVisible(isVisible)
    }

    override fun showUserHasUnreadMessages(hasUnread: Boolean) {
        // Activation marks unread messages in the button's look; its visibility is set separately.
        mScrollToBottom?.isActivated = hasUnread
    }

    override fun showUserTyping(sipUris: Collection<*>, isTyping: Boolean) {
        // Only contacts with a name are listed: two typing contacts, one without a name, give one
        // name; isTyping false empties the list and removes the typing row.
        itemsAdapter.typingNames = if (isTyping) sipUris.filterIsInstance<UiChatContact>().mapNotNull { it.name } else emptyList()
    }

    override fun updateSearchResults(currentItem: Int, itemsCount: Int, canScrollUp: Boolean, canScrollDown: Boolean) {
        // Up reaches older matches, those loaded (after the current one) or more to load; down newer ones.
        val up = canScrollUp || currentItem < itemsCount
        val down = canScrollDown || currentItem > 1
        // With 3 matches and nothing more to load, match 1 of 3 gives UP only, 2 of 3 gives
        // UP_AND_DOWN and 3 of 3 gives DOWN; the label reads like "1/3".
        val directions = when {
            up && down -> ChatNavigationBottomBar.AvailableDirections.UP_AND_DOWN
            up -> ChatNavigationBottomBar.AvailableDirections.UP
            down -> ChatNavigationBottomBar.AvailableDirections.DOWN
            else -> ChatNavigationBottomBar.AvailableDirections.NO_ONE
        }
        mChatSearchNavBottomBar?.setMode(
            ChatNavigationBottomBar.Mode.Navigation("$currentItem/$itemsCount", directions, false)
        )
    }

    override fun updateTextSelection(uri: String, positions: Set<*>) = itemsAdapter.notifyDataSetChanged()

    override fun scrollToBottom() {
        // The count includes the typing row, so while it shows, the list scrolls to that row; an
        // empty list is left alone.
        val count = itemsAdapter.itemCount
        if (count > 0) mListView?.scrollToPosition(count - 1)
    }

    override fun releaseAllSelections() {
        // The setter rebinds all rows, clearing the highlight.
        itemsAdapter.selectedId = null
    }

    override fun setCurrentUserJid(jid: String) {
        itemsAdapter.currentUserJid = jid
    }

    override fun setItemSelection(uri: String) {
        itemsAdapter.selectedId = uri
    }

    override fun requestVisibilityState() {
        val manager = mListView?.layoutManager as? LinearLayoutManager ?: return
        // true when the last visible position reaches the adapter's last one, which can be the
        // typing row: with 20 rows and row 19 visible it is true.
        presenter.onFirstItemVisibilityChanged(manager.findLastVisibleItemPosition() >= itemsAdapter.itemCount - 1)
    }

    override fun scrollToItemIfNotVisible(uri: String, isImportant: Boolean) {
        val position = itemsAdapter.positionOf(uri)
        // positionOf gives -1 for an item not loaded, and then nothing scrolls; otherwise
        // scrollToPosition moves the list only as far as needed to bring the row into view.
        if (position >= 0) mListView?.scrollToPosition(position)
    }

    override fun setChatScrollEnabled(isEnabled: Boolean) {
        // Only nested scrolling is switched; the list itself still scrolls.
        mListView?.isNestedScrollingEnabled = isEnabled
    }

    override fun showNoProperAppError() = toast(R.string.dialog_unknown_error_text)

    override fun showDeleteConfirmationDialog(messageUri: String) {
        // The message's uri rides in the dialog's args and comes back to onConfirmResult under
        // DELETE_MESSAGE_TAG.
        ConfirmationDialog.Builder(this).tag(DELETE_MESSAGE_TAG)
            .setButtons(R.string.dialog_button_delete, R.string.label_cancel)
            .setTitle(R.string.dialog_delete_message_title)
            .also { it.args.putString(ARG_MESSAGE_ID, messageUri) }
            .show()
    }

    override fun showChatOperationError(errCode: Int, vararg args: Any?) {
        // A long toast with the format arguments spread in; nothing shows once detached.
        activity?.let { Toast.makeText(it, getString(errCode, *args), Toast.LENGTH_LONG).show() }
    }

    override fun showSearchStringWarning(reason: Int) = toast(reason)

    override fun showAttachmentsChooserDialog() {
        // The pick returns to onDialogResult under AttachmentOptionsDialog.TAG.
        AttachmentOptionsDialog.Builder(this, true).show()
    }

    /**
     * Routes to this fragment's own progress dialog overrides below.
     */
    override fun showProgress(message: Int) = showProgressDialog(message)

    override fun hideProgress() = hideProgressDialog()

    override fun updateChatName(name: CharSequence?) {
        mChatName?.text = name
    }

    override fun updateChatSubtitle(name: CharSequence?) {
        mConnectionStatus?.text = name
    }

    override fun updateChatSubtitleWithFlag(subtitle: CharSequence?, clearPrevious: Boolean) = updateChatSubtitle(subtitle)

    override fun updateChatIcon(iconUrl: String?) {
        // Shows the placeholder while loading and crops the picture to a circle; the load is tied
        // to the image view.
        mChatIcon?.let { Glide.with(it).load(iconUrl).placeholder(R.drawable.ic_main_avatar).circleCrop().into(it) }
    }

    override fun updateChatIconById(iconId: Int) {
        mChatIcon?.setImageResource(iconId)
    }

    override fun showChatTypeMark(show: Boolean) {
        mChatType?.setVisible(show)
    }

    override fun updateChatTypeMark(res: Int) {
        mChatType?.setText(res)
    }

    /** Only a chat with someone or something to show opens its properties from the title. */
    override fun setChatTitleClickListenersEnabled(enable: Boolean) {
        // With enable false the listener is removed; requireActivity is read at tap time.
        mChatTitleLayout?.setOnClickListener(if (enable) View.OnClickListener { titlePresenter?.openManageChat(requireActivity()) } else null)
    }

    override fun addSearchStringLengthFilter(maxLength: Int) {
        // Each call adds another LengthFilter to the search field.
        mSearchField?.let { BaseFragment.addInputFilter(it, InputFilter.LengthFilter(maxLength)) }
    }

    override fun clearSearchLayout() {
        mSearchField?.text?.clear()
    }

    /**
     * Showing the search layout switches the whole screen into search mode through
     * setSearchNavLayoutVisible.
     */
    override fun showSearchLayout() = setSearchNavLayoutVisible(true)

    override fun hideSearchLayout() = setSearchNavLayoutVisible(false)

    override fun invalidateOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    // The options menu: which items show, as the title presenter says.
    private var muteShown = false
    /**
     * muted and pinned keep the last state reported, so showMuteMenuItem and showPinMenuItem can
     * choose the right item of each pair without the state being sent again.
     */
    private var muted = false
    private var pinShown = false
    private var pinned = false

    /**
     * Leave and clear chat are shown or hidden together.
     */
    override fun showGroupChatMenuItems(isOwner: Boolean, canClearAndLeave: Boolean) =
        showMenuItems(canClearAndLeave, R.id.action_leave, R.id.clear_chat_item)

    override fun showMuteMenuItem(show: Boolean) {
        muteShown = show
        // Recomputes the pair from the remembered mute state.
        updateMuteChatMenuItem(muted)
    }

    override fun updateMuteChatMenuItem(mute: Boolean) {
        muted = mute
        // At most one item of the pair shows: with muteShown true and mute true only unmute shows,
        // and with muteShown false neither does.
        showMenuItems(muteShown && !mute, R.id.action_mute)
        showMenuItems(muteShown && mute, R.id.action_unmute)
    }

    override fun showContactMenuItems(canRemove: Boolean, block: Boolean, unblock: Boolean, invite: Boolean, mute: Boolean) {
        showMenuItems(canRemove, R.id.action_delete)
        showMenuItems(block, R.id.action_block_number)
        showMenuItems(unblock, R.id.action_unblock_number)
        showMenuItems(invite, R.id.invite)
    }

    override fun showPinMenuItem(show: Boolean) {
        pinShown = show
        updatePinChatMenuItem(pinned)
    }

    override fun updatePinChatMenuItem(pinned: Boolean) {
        // The parameter shadows the field, hence this.
        this.pinned = pinned
        showMenuItems(pinShown && !pinned, R.id.action_pin)
        showMenuItems(pinShown && pinned, R.id.action_unpin)
    }

    override fun hideChatMenuItems() {
        // Clearing the flags keeps both pairs hidden through later updateMuteChatMenuItem or
        // updatePinChatMenuItem calls until showMuteMenuItem or showPinMenuItem turns them on
        // again.
        muteShown = false
        pinShown = false
        shownMenuItems.clear()
        activity?.invalidateOptionsMenu()
    }

    override fun showDeleteChatConfirmationDialog() {
        // The confirmation carries no args; onConfirmResult then calls the title presenter's
        // deleteChat.
        ConfirmationDialog.Builder(this).tag(DELETE_CHAT_TAG)
            .setButtons(R.string.dialog_button_delete, R.string.label_cancel)
            .setTitle(R.string.dialog_delete_chat_title)
            .show()
    }

    override fun showSearchMenuItem(show: Boolean) = showMenuItems(show, R.id.action_search)

    // Groups and chats with a contact share the one menu; their items differ by what is shown.
    override fun setMenuChannelMode(channelMode: Boolean) {}

    override fun closeChat() {
        // Finishes the whole activity, not just this fragment.
        activity?.finish()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showProgressDialog(messageResId: Int) {
        // Nothing is shown once detached.
        activity?.let { showProgressDialog(it, messageResId, true, null) }
    }

    override fun hideProgressDialog() {
        activity?.let { hideProgressDialog(it, false) }
    }

    override fun showCompanySmsMarker(companyNumber: String) {
        // Replaces the chat type mark's text; showChatTypeMark decides whether it is visible.
        mChatType?.text = companyNumber
    }

    override fun showMessageClickActionsDialog(
        messageUri: String, reactionsOption: MessageClickOptionDialog.ReactionsOptions, options: List<*>
    ) {
        val config = MessageClickOptionDialog.MessageDialogConfig().apply {
            // Options that are not Int are dropped; the chosen option returns to onDialogResult
            // under MessageClickOptionDialog.Builder.DIALOG_TAG, and a reaction returns to
            // onReactionClicked.
            this.options = options.filterIsInstance<Int>().toIntArray()
            // If the config has no args, the reactions option is not passed.
            args?.putParcelable("ARG_SHOW_REACTIONS", reactionsOption)
        }
        MessageClickOptionDialog.Builder(this, messageUri, config).show()
    }

    override fun showEditAndFocusInput(text: String) {
        // Editing hides the attach button until hideEdit brings it back; the caret goes to the end
        // of the text.
        mButtonAttach?.setVisible(false)
        mInputField?.setText(text)
        mInputField?.setSelection(text.length)
        mInputField?.requestFocus()
    }

    /**
     * Deleting and cancelling an upload both remove it through the same presenter call.
     */
    override fun onDeleteUpload(itemUri: Uri) = presenter.removeUpload(itemUri)

    override fun onCancelUpload(itemUri: Uri) = presenter.removeUpload(itemUri)

    override fun onRetryUpload(itemUri: String, streamId: String) = presenter.retryUpload(itemUri)

    override fun openLocalFile(localFilePath: String?, mimeType: String?) {
        // A null path opens nothing; a path is turned into a file Uri.
        localFilePath?.let { viewFile(Uri.fromFile(java.io.File(it)), mimeType) }
    }

    /**
     * Opening and previewing both start the same viewer, with no mime type.
     */
    override fun openFile(itemUri: Uri) = viewFile(itemUri, null)

    override fun previewFile(itemUri: Uri) = viewFile(itemUri, null)

    private fun viewFile(uri: Uri, mimeType: String?) {
        // The viewer gets read access to the Uri; with a null mime type the intent carries none.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // With no app that can open the Uri, an error toast is shown; other exceptions are not
            // caught.
            showNoProperAppError()
        }
    }

    private fun toast(resId: Int) {
        // Short toast by string id; nothing shows once detached.
        activity?.let { ToastExt.showToastById(it, resId, Toast.LENGTH_SHORT) }
    }

    /**
     * The chat's items: a message (ChatMessageContentView, with its quote, reactions and sent/read
     * mark), a channel's subject change, and after them, while colleagues type, their typing row.
     * A tap on a message starts a reply to it, a long press opens its options.
     */
    private inner class ChatItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Only ChatItem entries are held here; idAt and positionOf use positions in this list, and
         * the typing row, when shown, follows the last of them.
         */
        private var items: List<ChatItem> = emptyList()
        var currentUserJid: String? = null
        /**
         * Matched against each row's itemId when it is bound; setting it rebinds the whole list.
         */
        var selectedId: String? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /** The names of the colleagues typing now. */
        var typingNames: List<String> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        fun setItems(list: List<*>) {
            // Entries that are not ChatItem are dropped before they are stored.
            items = list.filterIsInstance<ChatItem>()
            notifyDataSetChanged()
        }

        /**
         * Gives -1 when no item has that id.
         */
        fun positionOf(id: String) = items.indexOfFirst { it.itemId == id }

        /**
         * Gives null for the typing row's position or any position out of range.
         */
        fun idAt(position: Int) = items.getOrNull(position)?.itemId

        /**
         * With 10 items and someone typing the count is 11, and the typing row is position 10.
         */
        override fun getItemCount() = items.size + if (typingNames.isEmpty()) 0 else 1

        /**
         * Positions past the items give the typing type; an item's own viewType of 3 makes a
         * subject row, -1 a typing row, and any other value a message row.
         */
        override fun getItemViewType(position: Int) = items.getOrNull(position)?.viewType ?: TYPING_VIEW_TYPE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPING_VIEW_TYPE -> UserTypingViewHolder(inflater, parent, userComponent)
                SUBJECT_VIEW_TYPE -> SubjectUpdateViewHolder(inflater, parent, userComponent)
                else -> object : RecyclerView.ViewHolder(ChatMessageContentView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }) {}
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val context = holder.itemView.context
            // The typing row is handled first and returns before items[position], which would
            // throw IndexOutOfBoundsException for its position, equal to items.size.
            if (holder is UserTypingViewHolder) {
                holder.typingUsers = typingNames
                holder.textView.text = holder.typingDecorator.decorate(context, "")
                return
            }
            val item = items[position]
            if (holder is SubjectUpdateViewHolder) {
                // Subject changes get no status, no send error mark and no sender.
                holder.textView.text = item.getDecoratedText(context, false, null)
                return
            }
            val content = holder.itemView as ChatMessageContentView
            // Null when the presenter or its statuses are missing.
            val status = mPresenter?.chatItems?.statuses?.getStatus(item.timestamp, item.itemId)
            val message = item as? ChatMessageItem
            // In a channel an incoming message names its sender before its text, as a group chat's row in the chats list does.
            val sender = (message?.lastMessageSenderName ?: (item as? ChatAttachmentItem)?.lastMessageSenderName)
                ?.takeIf { item.isIncoming() && item.getChatSubType() in listOf(ChatSubType.PRIVATE, ChatSubType.PUBLIC) }
            // A send error is flagged to the decorated text; sender stays null unless the item is
            // incoming in a private or public channel.
            content.textView.text = item.getDecoratedText(context, status == UiMessageStatus.SEND_ERROR, SenderDecorator(sender))
            // The status icon goes at the end of the text.
            content.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                MessageStatusMapper.getStatusIndicatorRes(status, item.isIncoming(), item.getMessageSubType()), 0)
            // Holders are reused, so the previous row's quote is removed before the new one is
            // added.
            content.replyContainerView.removeAllViews()
            message?.replyItem?.let { reply -> content.replyContainerView.addView(TextView(context).apply { text = reply.text }) }
            content.replyContainerView.setVisible(message?.replyItem != null)
            // Each reaction becomes its id and count, joined by spaces: ids x and y with counts 2
            // and 1 read "x 2 y 1".
            content.reactionsView.text = message?.reactions?.joinToString(" ") { "${it.reactionId} ${it.counter}" }
            // Hidden when the item is not a message or has no reactions.
            content.reactionsView.setVisible(!message?.reactions.isNullOrEmpty())
            // A tap on the message's reactions lists who reacted.
            content.reactionsView.setOnClickListener { presenter.openReactionAuthors(item.itemId) }
            holder.itemView.isSelected = item.itemId == selectedId
            // bindingAdapterPosition is read at tap time, so it stays right after rows move; it is
            // -1 if the row is being removed.
            holder.itemView.setOnClickListener { presenter.openChatItem(holder.bindingAdapterPosition) }
            // A long press opens the message's options sheet with its reactions.
            holder.itemView.setOnLongClickListener {
                // Returning true consumes the long press, so no tap follows it.
                presenter.openMessageOptions(item.itemId)
                true
            }
        }
    }

    companion object {
        /**
         * The jid key is read by chatJid, and the search flag below is read in onViewReady.
         */
        const val ARG_CHAT_JID = "arg_chat_jid"
        const val ARG_ACTION_SEARCH = "arg_action_search"
        /**
         * The only request code that onActivityResult hands to the presenter.
         */
        const val REQUEST_PICK_FILE = 1001
        private const val DELETE_MESSAGE_TAG = "DeleteMessageDialog"
        private const val DELETE_CHAT_TAG = "DeleteChatDialog"
        private const val ARG_MESSAGE_ID = "message_id"
        /**
         * Compared with ChatItem.viewType to pick the subject row.
         */
        private const val SUBJECT_VIEW_TYPE = 3
        /**
         * Returned for positions past the items, so the typing row is the one row without a
         * ChatItem.
         */
        private const val TYPING_VIEW_TYPE = -1

        @JvmField
        var requestTag = 0
    }
}

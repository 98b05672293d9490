package net.evvotec.sip.ui.fragments.chats

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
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
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor
import net.evvotec.sip.ui.adapters.chat.ChatUploadsAdapter
import net.evvotec.sip.ui.adapters.chat.UploadActionsListener
import net.evvotec.sip.ui.dialogs.AttachmentOptionsDialog
import net.evvotec.sip.ui.dialogs.MessageClickOptionDialog
import net.evvotec.sip.ui.ReplySwipeCallback
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.chat.Attachment
import net.evvotec.sip.ui.mvp.model.chat.ChatItem
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageStatuses
import net.evvotec.sip.ui.mvp.model.chat.LoadingProgress
import net.evvotec.sip.ui.mvp.model.chat.ReplyItem
import net.evvotec.sip.ui.mvp.model.chat.UiLoadFileStatus
import net.evvotec.sip.ui.mvp.presenters.ChatPresenter
import net.evvotec.sip.ui.mvp.presenters.ChatTitlePresenter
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
 * ChatTitlePresenter, and a tap on it opens the chat's properties.
 */
class ChatFragment : BaseFragment(), IChatView, IChatTitleView, UploadActionsListener, MessageClickOptionDialog.ReactionClickListener {

    @JvmField
    @InjectPresenter
    var mPresenter: ChatPresenter? = null

    val presenter: ChatPresenter get() = mPresenter!!

    @JvmField
    @InjectPresenter
    var titlePresenter: ChatTitlePresenter? = null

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

    private var unbinder: Unbinder? = null
    private val itemsAdapter = ChatItemsAdapter()
    private var uploadsAdapter: ChatUploadsAdapter? = null
    private var inputWatcher: TextWatcher? = null
    private var bytesFilter: InputFilter? = null
    private var replySwipe: ItemTouchHelper? = null

    val chatJid: String? get() = arguments?.getString(ARG_CHAT_JID)

    @ProvidePresenter
    fun providePresenter(): ChatPresenter =
        ChatPresenter(getComponent(ChatComponent::class.java), chatJid, activity?.intent)

    @ProvidePresenter
    fun provideTitlePresenter(): ChatTitlePresenter = ChatTitlePresenter(userComponent, chatJid)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        unbinder = ChatFragment_ViewBinding(this, view)
        mListView?.layoutManager = LinearLayoutManager(view.context).apply { stackFromEnd = true }
        mListView?.adapter = itemsAdapter
        mListView?.let { mFastScroll?.setRecyclerView(it) }
        mUploadsList?.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        initListeners()
        if (arguments?.getBoolean(ARG_ACTION_SEARCH, false) == true) {
            presenter.setupSearch()
        }
    }

    /** Wires the input, send, attach and scroll controls to the presenter of the current chat. */
    fun initListeners() {
        val input = mInputField ?: return
        inputWatcher?.let { input.removeTextChangedListener(it) }
        inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onInputChanged(TextViewTextChangeEvent(input, s ?: "", start, before, count))
            }
            override fun afterTextChanged(s: Editable) {
                presenter.onTextChanged(s)
            }
        }.also { input.addTextChangedListener(it) }
        mButtonSend?.setOnClickListener { presenter.sendMessage(input.text) }
        mButtonAttach?.setOnClickListener { showAttachmentsChooserDialog() }
        mScrollToBottom?.setOnClickListener { scrollToBottom() }
        mClearSearchView?.setOnClickListener { mSearchField?.text?.clear() }
    }

    /** Called once a pagination refresh ends: hides the history loading indicator. */
    fun handlePaginationRefreshResult(loaded: Boolean) {
        mChatHistoryLoadingView?.setVisible(false)
        if (loaded) itemsAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    override fun prepareChatItems(items: List<*>) = itemsAdapter.setItems(items)

    override fun prepareChatItems1(items: List<*>, onSuccess: Runnable?, onFailure: Runnable?) {
        itemsAdapter.setItems(items)
        onSuccess?.run()
    }

    override fun updateLoadingProgress(progress: LoadingProgress) {
        mChatHistoryLoadingView?.setVisible(progress.shown)
    }

    override fun updateChatAttachment(attachment: Attachment) = itemsAdapter.notifyDataSetChanged()

    override fun updateUploadStatus(fileName: String, uri: String, status: UiLoadFileStatus) {
        uploadsAdapter?.updateStatus(fileName, uri, status)
    }

    override fun setUploads(items: List<*>) {
        val adapter = uploadsAdapter ?: ChatUploadsAdapter(
            presenter.filePreviewInteractor!!, chatJid.orEmpty(), this
        ).also {
            uploadsAdapter = it
            mUploadsList?.adapter = it
        }
        adapter.setItems(items)
    }

    override fun setInputText(charSequence: CharSequence, start: Int, end: Int) {
        mInputField?.setText(charSequence)
        mInputField?.setSelection(start, end)
    }

    override fun clearInputField() {
        mInputField?.text?.clear()
    }

    override fun showReplyAndFocusInput(ifr: IFilePreviewInteractor, replyItem: ReplyItem) {
        mReplyContentView?.run {
            removeAllViews()
            addView(TextView(context).apply { text = replyItem.from?.name ?: "" })
            addView(TextView(context).apply { text = replyItem.attachment?.name ?: replyItem.text })
        }
        mReplyLayout?.setVisible(true)
        mInputField?.requestFocus()
    }

    override fun hideReply() {
        mReplyLayout?.setVisible(false)
        mReplyContentView?.removeAllViews()
    }

    override fun hideEdit() {
        mButtonAttach?.setVisible(true)
    }

    override fun setBytesFilterSize(i: Int) {
        removeBytesFilterSize()
        val filter = InputFilter.LengthFilter(i)
        bytesFilter = filter
        mInputField?.let { BaseFragment.addInputFilter(it, filter) }
    }

    override fun removeBytesFilterSize() {
        val input = mInputField ?: return
        input.filters = input.filters.filter { it !== bytesFilter }.toTypedArray()
        bytesFilter = null
    }

    @Suppress("DEPRECATION")
    override fun showPickerActivity(intent: Intent) = startActivityForResult(intent, REQUEST_PICK_FILE)

    @Suppress("DEPRECATION")
    override fun showPickerActivity1(requestCode: Int, intent: Intent) = startActivityForResult(intent, requestCode)

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(resultCode, data)
    }

    override fun showEditMessageError(text: Editable) = toast(R.string.dialog_unknown_error_text)

    override fun showCopyMessage() = toast(R.string.chat_message_copied)

    override fun showMessageReactionSetError() = toast(R.string.dialog_unknown_error_text)

    override fun showMessageReactionClearError() = toast(R.string.dialog_unknown_error_text)

    override fun showDeleteMessageError(messageId: String) = toast(R.string.dialog_unknown_error_text)

    override fun setButtonEditApplyEnabled(enabled: Boolean) {
        mButtonSend?.isEnabled = enabled
    }

    override fun updateFullHistoryLoading(loading: Boolean) {
        mChatHistoryLoadingView?.setVisible(loading)
    }

    override fun setChannelJoined() {
        mEditorLayout?.setVisible(true)
    }

    override fun showItemHistoryLoadingError(t: Throwable) {
        logger.error(t, null)
        toast(R.string.dialog_unknown_error_text)
    }

    override fun showFilesError(errCode: Int) = toast(errCode)

    override fun prepareChatItems2(items: List<*>, refreshChat: Boolean, onSuccess: Runnable?, onFailure: Runnable?) {
        itemsAdapter.setItems(items)
        onSuccess?.run()
    }

    override fun updateChatItems(
        items: List<*>, statuses: ChatMessageStatuses, forceUpdate: Boolean, onSuccess: Runnable?, onFailure: Runnable?
    ) {
        itemsAdapter.setItems(items)
        onSuccess?.run()
    }

    override fun prepareChatItemsAndKeepPosition(items: List<*>) {
        val manager = mListView?.layoutManager as? LinearLayoutManager
        val state = manager?.onSaveInstanceState()
        itemsAdapter.setItems(items)
        state?.let { manager.onRestoreInstanceState(it) }
    }

    override fun showJoinChannelButton(isVisible: Boolean) {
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
            mChatSearchNavBottomBar?.setMode(ChatNavigationBottomBar.Mode.Loading(mSearchField?.text?.toString().orEmpty()))
        }
    }

    override fun enableUploadButtons(isEnabled: Boolean) {
        mButtonAttach?.isEnabled = isEnabled
    }

    /** A left swipe on a message that allows a reply starts the reply to it. */
    override fun enableReplySwipe() {
        val context = context ?: return
        // One helper; attaching it again to the same list does nothing.
        val helper = replySwipe ?: ItemTouchHelper(ReplySwipeCallback(context, { presenter.isReplyAllowed(itemsAdapter.idAt(it)) }, { presenter.openChatItem(it) }))
        replySwipe = helper
        helper.attachToRecyclerView(mListView)
    }

    /** A reaction picked in the message's options sheet goes to that message (its stanza id comes back in the args). */
    override fun onReactionClicked(bundle: Bundle?, reaction: String) =
        presenter.toggleReaction(bundle?.getString("ARG_STANZA_ID"), reaction)

    override fun showScrollToBottomButton(isVisible: Boolean) {
        mScrollToBottom?.setVisible(isVisible)
    }

    override fun showUserHasUnreadMessages(hasUnread: Boolean) {
        mScrollToBottom?.isActivated = hasUnread
    }

    override fun showUserTyping(sipUris: Collection<*>, isTyping: Boolean) {
        mConnectionStatus?.text = if (isTyping && sipUris.isNotEmpty()) getString(R.string.chat_typing) else ""
    }

    override fun updateSearchResults(currentItem: Int, itemsCount: Int, canScrollUp: Boolean, canScrollDown: Boolean) {
        val directions = when {
            canScrollUp && canScrollDown -> ChatNavigationBottomBar.AvailableDirections.UP_AND_DOWN
            canScrollUp -> ChatNavigationBottomBar.AvailableDirections.UP
            canScrollDown -> ChatNavigationBottomBar.AvailableDirections.DOWN
            else -> ChatNavigationBottomBar.AvailableDirections.NO_ONE
        }
        mChatSearchNavBottomBar?.setMode(
            ChatNavigationBottomBar.Mode.Navigation("$currentItem/$itemsCount", directions, false)
        )
    }

    override fun updateTextSelection(uri: String, positions: Set<*>) = itemsAdapter.notifyDataSetChanged()

    override fun scrollToBottom() {
        val count = itemsAdapter.itemCount
        if (count > 0) mListView?.scrollToPosition(count - 1)
    }

    override fun releaseAllSelections() {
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
        presenter.onFirstItemVisibilityChanged(manager.findLastVisibleItemPosition() >= itemsAdapter.itemCount - 1)
    }

    override fun scrollToItemIfNotVisible(uri: String, isImportant: Boolean) {
        val position = itemsAdapter.positionOf(uri)
        if (position >= 0) mListView?.scrollToPosition(position)
    }

    override fun setChatScrollEnabled(isEnabled: Boolean) {
        mListView?.isNestedScrollingEnabled = isEnabled
    }

    override fun showNoProperAppError() = toast(R.string.dialog_unknown_error_text)

    override fun showDeleteConfirmationDialog(messageUri: String) {
        presenter.deleteMessage(messageUri)
    }

    override fun showChatOperationError(errCode: Int, vararg args: Any?) {
        activity?.let { Toast.makeText(it, getString(errCode, *args), Toast.LENGTH_LONG).show() }
    }

    override fun showSearchStringWarning(reason: Int) = toast(reason)

    override fun showAttachmentsChooserDialog() {
        AttachmentOptionsDialog.Builder(this, true).show()
    }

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
        mChatTitleLayout?.setOnClickListener(if (enable) View.OnClickListener { titlePresenter?.openManageChat(requireActivity()) } else null)
    }

    override fun addSearchStringLengthFilter(maxLength: Int) {
        mSearchField?.let { BaseFragment.addInputFilter(it, InputFilter.LengthFilter(maxLength)) }
    }

    override fun clearSearchLayout() {
        mSearchField?.text?.clear()
    }

    override fun showSearchLayout() = setSearchNavLayoutVisible(true)

    override fun hideSearchLayout() = setSearchNavLayoutVisible(false)

    override fun invalidateOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    // The chat screen has no options menu (its title bar is this layout's), so the menu's items
    // below have nothing to show.
    override fun showGroupChatMenuItems(isOwner: Boolean, canClearAndLeave: Boolean) {}

    override fun showMuteMenuItem(show: Boolean) {}

    override fun updateMuteChatMenuItem(mute: Boolean) {}

    override fun showContactMenuItems(canRemove: Boolean, block: Boolean, unblock: Boolean, invite: Boolean, mute: Boolean) {}

    override fun showPinMenuItem(show: Boolean) {}

    override fun updatePinChatMenuItem(pinned: Boolean) {}

    override fun hideChatMenuItems() {}

    override fun showDeleteChatConfirmationDialog() {}

    override fun showSearchMenuItem(show: Boolean) {}

    override fun setMenuChannelMode(channelMode: Boolean) {}

    override fun closeChat() {
        activity?.finish()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showProgressDialog(messageResId: Int) {
        activity?.let { showProgressDialog(it, messageResId, true, null) }
    }

    override fun hideProgressDialog() {
        activity?.let { hideProgressDialog(it, false) }
    }

    override fun showCompanySmsMarker(companyNumber: String) {
        mChatType?.text = companyNumber
    }

    override fun showMessageClickActionsDialog(
        messageUri: String, reactionsOption: MessageClickOptionDialog.ReactionsOptions, options: List<*>
    ) {
        val config = MessageClickOptionDialog.MessageDialogConfig().apply {
            this.options = options.filterIsInstance<Int>().toIntArray()
            args?.putParcelable("ARG_SHOW_REACTIONS", reactionsOption)
        }
        MessageClickOptionDialog.Builder(this, messageUri, config).show()
    }

    override fun showEditAndFocusInput(text: String) {
        mButtonAttach?.setVisible(false)
        mInputField?.setText(text)
        mInputField?.setSelection(text.length)
        mInputField?.requestFocus()
    }

    override fun onDeleteUpload(itemUri: Uri) = presenter.removeUpload(itemUri)

    override fun onCancelUpload(itemUri: Uri) = presenter.removeUpload(itemUri)

    /** The interactor offers no retry of a single upload; the failed file stays listed. */
    override fun onRetryUpload(itemUri: String, streamId: String) {
        logger.info("[retry not available, uri:$itemUri]", null)
    }

    override fun openLocalFile(localFilePath: String?, mimeType: String?) {
        localFilePath?.let { viewFile(Uri.fromFile(java.io.File(it)), mimeType) }
    }

    override fun openFile(itemUri: Uri) = viewFile(itemUri, null)

    override fun previewFile(itemUri: Uri) = viewFile(itemUri, null)

    private fun viewFile(uri: Uri, mimeType: String?) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            showNoProperAppError()
        }
    }

    private fun toast(resId: Int) {
        activity?.let { ToastExt.showToastById(it, resId, Toast.LENGTH_SHORT) }
    }

    /** The chat's items as text rows; a tap starts a reply to the item. */
    private inner class ChatItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<ChatItem> = emptyList()
        var currentUserJid: String? = null
        var selectedId: String? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        fun setItems(list: List<*>) {
            items = list.filterIsInstance<ChatItem>()
            notifyDataSetChanged()
        }

        fun positionOf(id: String) = items.indexOfFirst { it.itemId == id }

        fun idAt(position: Int) = items.getOrNull(position)?.itemId

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val textView = holder.itemView as TextView
            textView.text = item.getDecoratedText(textView.context, item.isSent == false, null)
            holder.itemView.isSelected = item.itemId == selectedId
            holder.itemView.setOnClickListener { presenter.openChatItem(holder.bindingAdapterPosition) }
            // A long press opens the message's options sheet with its reactions.
            holder.itemView.setOnLongClickListener {
                showMessageClickActionsDialog(item.itemId, presenter.buildReactionsOptions(item.itemId), emptyList<Int>())
                true
            }
        }
    }

    companion object {
        const val ARG_CHAT_JID = "arg_chat_jid"
        const val ARG_ACTION_SEARCH = "arg_action_search"
        const val REQUEST_PICK_FILE = 1001

        @JvmField
        var requestTag = 0
    }
}

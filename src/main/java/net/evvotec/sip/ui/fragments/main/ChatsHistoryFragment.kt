package net.evvotec.sip.ui.fragments.main

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Completable
import javax.inject.Inject
import longclick.ItemLongClickListener
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewMessageHistoryCompanySmsItemListItemBinding
import net.evvotec.sip.databinding.ViewMessageHistoryListItemBinding
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.ui.adapters.messagehistory.ChatHistoryViewHolder
import net.evvotec.sip.ui.dialogs.ConfirmationDialog
import net.evvotec.sip.ui.dialogs.LeaveChatConfirmationDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.MessagingFragment
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsItemUi
import net.evvotec.sip.ui.mvp.model.chat.SenderDecorator
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.main.ChatsHistoryActionModePresenter
import net.evvotec.sip.ui.mvp.presenters.main.ChatsHistoryPresenter
import net.evvotec.sip.ui.mvp.views.main.IChatsHistoryActionModeView
import net.evvotec.sip.ui.mvp.views.main.IChatsHistoryView
import net.evvotec.sip.ui.navigation.messaging.MessagingScreens
import net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter
import net.evvotec.sip.ui.widgets.MultiSelectActionModeCallback
import net.evvotec.sip.utils.ui.MultiSelectorIds
import net.evvotec.sip.utils.ui.ToastExt
import net.evvotec.sipdata.utils.time.TimeUtils
import refresh.RefreshListener

/**
 * The list of chats: pull to refresh, an empty state, a chat opens on a tap; a long press selects chats, in an action
 * mode that acts on them (ChatsHistoryActionModePresenter). Rows show who types and a one-to-one chat's presence.
 */
class ChatsHistoryFragment : BaseFragment(R.layout.fragment_chats_history), IChatsHistoryView,
    ConfirmationDialog.OnConfirmCallback {

    /** Told by a row's long press and taps while chats are selected. */
    interface IItemActionsListener {
        fun onSelectionStarted()
        fun onSelectionCountChanged(count: Int)
    }

    @InjectPresenter
    lateinit var chatsHistoryPresenter: ChatsHistoryPresenter

    @Inject
    lateinit var chatsInteractor: IChatsHistoryInteractor

    @Inject
    lateinit var router: MessagingSmartRouter

    /** The removed-chat snackbar while it is shown. */
    var snackbar: Snackbar? = null

    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var emptyText: TextView
    private val adapter = ChatsAdapter()
    /** The selected chats' rows, by their ids (their jids' hashes). */
    private val multiSelector = MultiSelectorIds()
    /** The selection's action mode and its callback, while chats are selected. */
    var actionMode: ActionMode? = null
    var actionModeCallback: ActionModeCallback? = null
    /** The names of who types in each chat, by its jid. */
    private val typing = HashMap<String, List<String>>()
    /** The presence of each one-to-one chat's contact, by the chat's jid. */
    private val presences = HashMap<String, UiPresenceStatus>()

    @ProvidePresenter
    fun providePresenter(): ChatsHistoryPresenter = ChatsHistoryPresenter(chatsInteractor)

    override fun isInjectionRequired(): Boolean {
        return getComponent(MainComponent::class.java)?.inject(this) != null
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        swipeLayout = view.findViewById(R.id.swipe_to_refresh)
        emptyText = view.findViewById(R.id.empty_text)
        val list = view.findViewById<RecyclerView>(R.id.recycle_view)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        swipeLayout.setOnRefreshListener(RefreshListener(this, 1))
    }

    override fun showHistorySkeletonLoading() = showHistoryLoadingProgress()

    override fun showHistoryLoadingProgress() {
        swipeLayout.isRefreshing = true
    }

    override fun hideHistoryLoadingProgress() {
        swipeLayout.isRefreshing = false
    }

    override fun showChatsHistory(chats: List<*>, isLastPage: Boolean) {
        adapter.chats = chats.filterIsInstance<Chat>()
        adapter.notifyDataSetChanged()
    }

    override fun setEmptyViewVisibility(isVisible: Boolean) {
        emptyText.isVisible = isVisible
    }

    override fun updateEmptyView(isActionModeEnabled: Boolean) {
        emptyText.isVisible = !isActionModeEnabled && adapter.chats.isEmpty()
    }

    override fun openChat(chatId: String) {
        router.openChat(chatId)
    }

    override fun setCompanySmsItem(item: CompanySmsItemUi?) {
        adapter.companySms = item
        adapter.notifyDataSetChanged()
    }

    /** The recent company SMS list opens above the chats, as MessagingFragment reopens it. */
    private fun openCompanySmsRecent() {
        router.router.navigateTo(MessagingScreens.companySmsRecent())
        router.onNavigated?.invoke(true)
        (parentFragment as? MessagingFragment)?.navigationHistory?.push(MessagingFragment.COMPANY_SMS_RECENT_TAG)
    }

    override fun showHistoryLoadingError() {
        snackbar = Snackbar.make(swipeLayout, R.string.chat_messaging_history_loading_error, Snackbar.LENGTH_LONG)
            .also { it.show() }
    }

    override fun hideHistoryLoadingError() {
        snackbar?.dismiss()
    }

    override fun showHistoryLoadingWarning() = showHistoryLoadingError()

    override fun showNextChatPageErrorLoading() = showHistoryLoadingError()

    override fun showNextChatPageLoading() = showHistoryLoadingProgress()

    override fun hideNextChatPageLoading() = hideHistoryLoadingProgress()

    override fun updateItemUnreadCount(unreadCount: Int, chatId: String) {
        adapter.chats.find { it.jid == chatId }?.unreadCount = unreadCount
        adapter.notifyDataSetChanged()
    }

    private val itemActionsListener = object : IItemActionsListener {
        override fun onSelectionStarted() = chatsHistoryPresenter.viewState.startActionMode()

        override fun onSelectionCountChanged(count: Int) {
            // Deselecting the last chat ends the selection instead of showing a count of 0.
            if (count == 0) chatsHistoryPresenter.viewState.cancelActionMode() else chatsHistoryPresenter.viewState.updateActionModeTitle(count)
        }
    }

    /** The chats of the selected rows. */
    private fun selectedChats(): List<Chat> = multiSelector.selectedIds().let { ids -> adapter.chats.filter { it.jid.hashCode().toLong() in ids } }

    override fun updateActionModeTitle(count: Int) {
        actionMode?.title = "$count"
        actionModeCallback?.presenter?.updateSelectedItems(ArrayList(selectedChats()))
    }

    override fun cancelActionMode() {
        actionMode?.finish()
    }

    override fun startActionMode() {
        // One mode at a time: a selection started again while one is open keeps it.
        if (actionMode == null) {
            actionModeCallback = ActionModeCallback()
            actionMode = (activity as? AppCompatActivity)?.startSupportActionMode(actionModeCallback!!)
        }
    }

    override fun onConfirmResult(data: Bundle?, tag: String?, isConfirmed: Boolean) {
        // The Delete confirmation, confirmed: the selected chats are deleted (a channel is left).
        if (tag == "DeleteChatConfirmationDialog" && isConfirmed) {
            actionModeCallback?.run(chatsInteractor.deleteChats(ArrayList(selectedChats().map { it.jid })) ?: Completable.complete())
        }
    }

    override fun updateChatInteractions(chatId: String, interactions: Collection<*>?) {
        typing[chatId] = interactions.orEmpty().mapNotNull { (it as UiChatContact).name }
        adapter.notifyDataSetChanged()
    }

    override fun clearChatInteractionsFor(chatId: String) {
        typing.remove(chatId)
        adapter.notifyDataSetChanged()
    }

    override fun clearChatInteractions() {
        typing.clear()
        adapter.notifyDataSetChanged()
    }

    override fun updatePresence(jid: String, status: UiPresenceStatus) {
        presences[jid] = status
        adapter.notifyDataSetChanged()
    }

    // The rows show no mention mark: nothing starts it.
    override fun updateMentions(chatId: String, isHasMention: Boolean) = Unit

    /**
     * The selection's action mode: the list is selectable while it lives; its presenter offers the actions that the
     * selected chats allow and runs them with progress, closing the mode once one is done.
     */
    inner class ActionModeCallback : MultiSelectActionModeCallback(multiSelector, mvpDelegate), IChatsHistoryActionModeView {
        /** Assigned by ChatsHistoryFragment$ActionModeCallback$$PresentersBinder. */
        lateinit var presenter: ChatsHistoryActionModePresenter
        private var menu: Menu? = null

        init {
            getComponent(MainComponent::class.java)?.let { presenter.inject(it) }
        }

        /** Runs [operation] on the selected chats, with the presenter's progress and error. */
        fun run(operation: Completable) =
            presenter.runChatOperation(operation, R.string.chats_selection_in_progress, R.string.chats_selection_action_failed)

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            super.onCreateActionMode(mode, menu)
            mode.menuInflater.inflate(R.menu.chats_history_action_mode, menu)
            this.menu = menu
            (activity as? MessagingFragment.ICallback)?.onActionModeCreate()
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            val chats = selectedChats()
            when (item.itemId) {
                R.id.action_delete -> presenter.viewState.showDeleteConfirmation(chats.size)
                R.id.action_pin -> run(chatsInteractor.pinChats(ArrayList(chats.map { it.jid })))
                R.id.action_mute -> run(chatsInteractor.setChatsMuted(chats, true))
                R.id.action_mark_as_unread -> run(chatsInteractor.markChatsAsUnread(chats))
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            super.onDestroyActionMode(mode)
            (activity as? MessagingFragment.ICallback)?.onActionModeDestroy()
            actionMode = null
            actionModeCallback = null
            menu = null
            // Ended by the user too (its close button, Back): a view attached later starts no selection again.
            chatsHistoryPresenter.viewState.cancelActionMode()
        }

        override fun setDeleteVisible(visible: Boolean) {
            menu?.findItem(R.id.action_delete)?.isVisible = visible
        }

        /** [unreadVisible] is the presenter's licence of group and single messaging, which Mute needs. */
        override fun setMuteVisible(visible: Boolean, unreadVisible: Boolean) {
            menu?.findItem(R.id.action_mute)?.isVisible = visible && unreadVisible
        }

        override fun setPinVisible(visible: Boolean) {
            menu?.findItem(R.id.action_pin)?.isVisible = visible
        }

        override fun setMarkedAsUnreadVisible(visible: Boolean) {
            menu?.findItem(R.id.action_mark_as_unread)?.isVisible = visible
        }

        override fun showProgress(resId: Int) = showProgressDialog(requireContext(), resId, true, null)

        override fun hideProgress() = hideProgressDialog(requireContext(), false)

        override fun showDeleteConfirmation(selectedItemSize: Int) {
            LeaveChatConfirmationDialog.Builder(this@ChatsHistoryFragment).apply { quantity = selectedItemSize; configure() }.show()
        }

        override fun showChatOperationError(resId: Int) = ToastExt.showToastById(requireContext(), resId, Toast.LENGTH_LONG)

        override fun finishActionMode() = chatsHistoryPresenter.viewState.cancelActionMode()

        override fun refreshList() = adapter.notifyDataSetChanged()
    }

    /**
     * The company SMS row first while there is one, then one row a chat: its name, last message (or who types) and time,
     * its unread count or unread mark, and a one-to-one chat's presence. A chat row's id is its jid's hash.
     */
    inner class ChatsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var chats: List<Chat> = emptyList()
        var companySms: CompanySmsItemUi? = null
        private val offset get() = if (companySms != null) 1 else 0

        init {
            setHasStableIds(true)
        }

        override fun getItemCount() = offset + chats.size

        override fun getItemViewType(position: Int) = if (position < offset) 1 else 0

        override fun getItemId(position: Int) = if (position < offset) Long.MIN_VALUE else chats[position - offset].jid.hashCode().toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 1) object : RecyclerView.ViewHolder(
                ViewMessageHistoryCompanySmsItemListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}
            else ChatHistoryViewHolder(ViewMessageHistoryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), multiSelector)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sms = companySms
            if (sms != null && position == 0) {
                with(ViewMessageHistoryCompanySmsItemListItemBinding.bind(holder.itemView)) {
                    number.text = sms.name
                    message.text = sms.description
                    date.text = sms.lastMessageTime?.let { TimeUtils.formatTimeOrDate(root.context, it) }
                    messageCounter.setCounter(sms.unreadCount)
                }
                holder.itemView.setOnClickListener { openCompanySmsRecent() }
                return
            }
            val chat = chats[position - offset]
            val row = holder as ChatHistoryViewHolder
            val typers = typing[chat.jid].orEmpty()
            with(row.binding) {
                title.text = chat.name?.ifEmpty { null } ?: chat.jid
                // A group chat's last message follows its sender's name (SenderDecorator).
                subtitle.text = (chat.lastStanza as? Message)?.text?.let { SenderDecorator(chat.lastChatItemOwnerName).decorate(root.context, it) }
                time.text = chat.lastStanza?.let { TimeUtils.formatTimeOrDate(root.context, it.timestamp) }
                counter.setCounter(chat.unreadCount)
                statusIcon.isVisible = chat.isMarkedAsUnread
                // While someone types, the subtitle names them beside the typing dots, whose endless run a bind
                // without typers lets run out.
                callIcon.isVisible = typers.isNotEmpty()
                row.dotsDrawable.animator.repeatCount = 1
                if (typers.isNotEmpty()) {
                    row.typingUsers = typers
                    subtitle.text = row.typingDecorator.decorate(root.context, "")
                    row.dotsDrawable.animator.run { repeatCount = ValueAnimator.INFINITE; if (!isStarted) start() }
                }
                val presence = presences[chat.jid]
                if (presence != null) {
                    avatar.presenceBinding.root.isVisible = true
                    avatar.setPresence(presence)
                    avatar.setPresenceDescription(getString(presence.descriptionRes))
                } else {
                    avatar.hidePresence()
                }
            }
            chatsHistoryPresenter.onItemAttached(chat)
            multiSelector.bindHolder(row, position, getItemId(position))
            // While chats are selected, a tap selects or deselects the chat instead of opening it.
            holder.itemView.setOnClickListener {
                if (multiSelector.tapSelection(row)) itemActionsListener.onSelectionCountChanged(multiSelector.selectedIds().size) else openChat(chat.jid)
            }
            holder.itemView.setOnLongClickListener(ItemLongClickListener(row, itemActionsListener))
        }
    }
}

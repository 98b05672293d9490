package net.evvotec.sip.ui.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewMessageHistoryCompanySmsItemListItemBinding
import net.evvotec.sip.databinding.ViewMessageHistoryListItemBinding
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.MessagingFragment
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsItemUi
import net.evvotec.sip.ui.mvp.model.chat.SenderDecorator
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.main.ChatsHistoryPresenter
import net.evvotec.sip.ui.mvp.views.main.IChatsHistoryView
import net.evvotec.sip.ui.navigation.messaging.MessagingScreens
import net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter
import net.evvotec.sipdata.utils.time.TimeUtils
import refresh.RefreshListener

/** The list of chats: pull to refresh, an empty state, a chat opens on a tap. */
class ChatsHistoryFragment : BaseFragment(R.layout.fragment_chats_history), IChatsHistoryView {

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

    // The list has no action mode, and its rows show no presence, typing or mention: these calls draw nothing.
    override fun updateActionModeTitle(count: Int) = Unit
    override fun clearChatInteractionsFor(chatId: String) = Unit
    override fun updateChatInteractions(chatId: String, interactions: Collection<*>?) = Unit
    override fun cancelActionMode() = Unit
    override fun startActionMode() = Unit
    override fun clearChatInteractions() = Unit
    override fun updatePresence(jid: String, status: UiPresenceStatus) = Unit
    override fun updateMentions(chatId: String, isHasMention: Boolean) = Unit

    /** The company SMS row first while there is one, then one row a chat: its name, last message and time, and its unread count. */
    inner class ChatsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var chats: List<Chat> = emptyList()
        var companySms: CompanySmsItemUi? = null
        private val offset get() = if (companySms != null) 1 else 0

        override fun getItemCount() = offset + chats.size

        override fun getItemViewType(position: Int) = if (position < offset) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                if (viewType == 1) ViewMessageHistoryCompanySmsItemListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
                else ViewMessageHistoryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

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
            with(ViewMessageHistoryListItemBinding.bind(holder.itemView)) {
                title.text = chat.name?.ifEmpty { null } ?: chat.jid
                // A group chat's last message follows its sender's name (SenderDecorator).
                subtitle.text = (chat.lastStanza as? Message)?.text?.let { SenderDecorator(chat.lastChatItemOwnerName).decorate(root.context, it) }
                time.text = chat.lastStanza?.let { TimeUtils.formatTimeOrDate(root.context, it.timestamp) }
                counter.setCounter(chat.unreadCount)
            }
            holder.itemView.setOnClickListener { openChat(chat.jid) }
        }
    }
}

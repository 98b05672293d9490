/*
 * Filters company SMS chats in memory. onFirstViewAttach subscribes to the group stream, and each
 * new group list or changed query recomputes the matches and sends them to the view. matches keeps
 * the last list shown, so a click position maps back to the chat the user saw. The stream is
 * RxJava 1, so it is held both in searchSubscription and through addSubscription.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi
import net.evvotec.sip.ui.mvp.model.chat.mapper.CompanySmsMapper
import net.evvotec.sip.ui.mvp.views.ISearchCompanySmsChatsView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.time.TimeUtils
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/** Searches the company SMS chats of all groups by phone number or name. */
@InjectViewState
class SearchCompanySmsChatsPresenter(component: MainComponent?) : BasePresenter<ISearchCompanySmsChatsView>() {

    @Inject
    lateinit var interactor: ICompanySmsRecentInteractor

    private val logger = LoggerFactory.createLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    /**
     * Latest groups from the stream; empty until its first emission, so early queries find
     * nothing.
     */
    private var groups: List<CompanySmsGroup> = emptyList()
    private var query = ""
    private var matches: List<CompanySmsChatUi> = emptyList()

    /** The running subscription to the groups the search looks through. */
    var searchSubscription: Subscription? = null

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (!injected) return
        // Stored so the default kind of PresenterFinallyAction can unsubscribe it.
        searchSubscription = interactor.observeCompanySmsGroups()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groups = it; showMatches() }, { logger.error(it, null) })
            .also { addSubscription(it) }
    }

    fun onQueryChanged(text: String) {
        // Trimmed, so a query of only spaces counts as empty and lists nothing.
        query = text.trim()
        showMatches()
    }

    fun onChatClicked(position: Int) {
        // An out-of-range position gives null from getOrNull and is ignored.
        matches.getOrNull(position)?.let { viewState.openChat(it.jid) }
    }

    /** An empty query lists nothing; a chat is listed once per group that holds it. */
    private fun showMatches() {
        matches = if (query.isEmpty()) {
            emptyList()
        } else {
            // Example: a chat held by two groups that matches "55" appears twice, once with each
            // group's name and group UI.
            groups.flatMap { group -> group.channels.filter { it.matches(query) }.map { it.toUi(group) } }
        }
        viewState.setChats(matches)
    }

    private fun Chat.matches(query: String): Boolean =
        listOfNotNull(numbers, name).any { it.contains(query, ignoreCase = true) }

    private fun Chat.toUi(group: CompanySmsGroup): CompanySmsChatUi {
        // Without a last stanza the time text is empty and the timestamp null.
        val timestamp = lastStanza?.timestamp
        // The title falls back from numbers to name to jid.
        return CompanySmsChatUi(
            jid,
            numbers ?: name ?: jid,
            group.name,
            isMuted,
            unreadCount,
            timestamp?.let { TimeUtils.formatTimestamp(it) } ?: "",
            emptyList(),
            timestamp,
            CompanySmsMapper.toCompanySmsGroupUi(group),
            isMarkedAsUnread
        )
    }
}

/*
 * Streams the authors of reactions on one message in one chat to the view. Each update from the
 * interactor, a list of reaction contacts, is mapped contact by contact into UiReactionAuthor rows
 * and regrouped into one list, with the work on the io scheduler and delivery on the main thread.
 * The stream starts on first view attach when injection happened, or whenever loadAuthors or
 * showAuthors is called, and an error ends it with a logged warning.
 */
package net.evvotec.sip.ui.mvp.presenters.chats

import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.messaging.ReactionContact
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.domain.extensions.getAvatarResId
import net.evvotec.sip.domain.extensions.getAvatarUrl
import net.evvotec.sip.domain.extensions.getTitle
import net.evvotec.sip.domain.extensions.hasIdentifier
import net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor
import net.evvotec.sip.ui.mvp.model.chat.UiReactionAuthor
import net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionAuthorsMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.chats.IReactionAuthorsView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class ReactionAuthorsPresenter(
    private val chatId: String,
    private val messageId: String,
    component: ChatComponent?
) : BasePresenter<IReactionAuthorsView>() {

    private val logger = lazyLogger(
        this,
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Messaging.Reactions
    )

    @Inject
    lateinit var reactionsInteractor: IReactionsInteractor

    @Inject
    lateinit var reactionAuthorsMapper: ReactionAuthorsMapper

    @Inject
    lateinit var reactionsInteractorCopy: IReactionsInteractor

    init {
        // Without a component nothing is injected, so onFirstViewAttach skips loading and the
        // lateinit fields stay unset.
        if (component != null) {
            component.injectReactionAuthorsPresenter(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (injected) {
            showAuthors()
        }
    }

    /** True until the authors' stream has been started. */
    var isLoadRequired = true
        private set

    /**
     * Each call opens another subscription alongside any earlier one, and every open stream pushes
     * its lists to the view.
     */
    fun loadAuthors() = showAuthors()

    fun showAuthors() {
        // Cleared before subscribing, so it reads false once a stream was started, even if that
        // stream later failed.
        isLoadRequired = false
        // The inner Observable is synchronous, so flatMap emits one list per update, in order. An
        // update with three contacts yields three rows, and an empty update yields an empty list.
        val source = reactionsInteractor
            .observeReactionUpdates(chatId, messageId)
            .flatMap { reactionContacts ->
                Observable.fromIterable(reactionContacts as List<ReactionContact>)
                    .map { contact ->
                        val identifier = contact.contact
                        // Null when the current user is absent or not an ActiveDirectoryContact,
                        // and hasIdentifier then receives null.
                        val currentUserId = (contact.currentUser as? ActiveDirectoryContact)?.identity
                        val reaction = contact.order
                        // A null title becomes an empty string, while displayName is passed on as
                        // is.
                        val authorName = identifier.getTitle()
                            ?: ""
                        // The row names the author; the title is its details line.
                        UiReactionAuthor(
                            identifier.extractJid().orEmpty(),
                            identifier.displayName,
                            authorName,
                            identifier.hasIdentifier(currentUserId),
                            identifier.getAvatarUrl(),
                            identifier.getAvatarResId(),
                            reaction
                        )
                    }
                    .toList()
                    .toObservable()
            }
            .map { contacts -> contacts.toList() }
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { viewState.showAuthors(it) },
                { logger.value.warningWithMessage(it, "Could not get reaction author.", null) }
            )

        addDisposable(source)
    }
}

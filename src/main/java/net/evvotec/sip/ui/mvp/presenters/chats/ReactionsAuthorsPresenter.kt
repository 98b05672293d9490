/*
 * Shows who reacted to one chat message. After injection, the first view attach subscribes to the
 * message's reaction stream, maps each list with ReactionsMapper off the main thread and passes it
 * to the view on the main thread, then starts a background fetch of the message's reactions.
 */
package net.evvotec.sip.ui.mvp.presenters.chats

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor
import net.evvotec.sip.domain.model.messaging.Reaction
import net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionsMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.chats.IReactionsAuthorsView
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger
import rx.android.schedulers.AndroidSchedulers

@InjectViewState
class ReactionsAuthorsPresenter(
    private val chatId: String,
    private val messageId: String,
    component: ChatComponent?
) : BasePresenter<IReactionsAuthorsView>() {
    private val logger: ILogger by createLogger(this, AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging.Reactions)

    @Inject
    lateinit var reactionsInteractor: IReactionsInteractor
    @Inject
    lateinit var reactionsMapper: ReactionsMapper

    /**
     * Injection runs only with a non-null component, and the flag set here lets onFirstViewAttach
     * skip all work when the lateinit fields were never filled.
     */
    init {
        if (component != null) {
            component.injectReactionsAuthorsPresenter(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        // Without this guard, reading the uninitialized lateinit reactionsInteractor would throw.
        if (!injected) return

        addSubscription(
            reactionsInteractor.observeReactions(messageId)
                .map { ReactionsMapper.mapReactions(it as List<Reaction>) }
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.showAuthors(it) }, { logger.error(it, null) })
        )

        // The fetch result is discarded: the view changes only through the stream above, and
        // failures are only logged.
        addSubscription(
            reactionsInteractor.fetchReaction(chatId, messageId)
                .subscribeOn(RxSchedulers.background())
                .subscribe({ }, { logger.error(it, null) })
        )
    }
}

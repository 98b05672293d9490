/*
 * Drives the new-message screen, which shows a contact list that narrows as the user types and a
 * flag for whether SMS is allowed. The flag follows the interactor's channel-loading stream. The
 * search is built from searchQuerySubject: each query waits for a pause in typing, is stored in
 * channelSearchQuery, and then goes to the interactor. Each contact list the interactor returns is
 * mapped to UI models against that stored query and handed to the view. Both subscriptions are
 * made in attachView and disposed when the presenter is destroyed.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper
import net.evvotec.sip.ui.mvp.transitions.managechat.NewMessageScreenTransitions
import net.evvotec.sip.ui.mvp.views.INewMessageView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

@InjectViewState
class NewMessagePresenter(
    private val manageChatComponent: ManageChatComponent?,
    val screenTransitions: NewMessageScreenTransitions,
    private val manageChatInteractor: IManageChatInteractor,
    private val channelContactMapper: UiChannelContactMapper
) : BasePresenter<INewMessageView>() {

    val logger: Logger = LoggerFactory.createLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Messaging
    )

    /**
     * Holds the search text. A BehaviorSubject also gives its latest value to each new subscriber.
     */
    private val searchQuerySubject: BehaviorSubject<String> = BehaviorSubject.create()
    private var isLoading = false

    /**
     * Field injection runs only when a component is passed in. With a null component,
     * chatFeaturesHelper stays uninitialised, and reading it throws
     * UninitializedPropertyAccessException.
     */
    init {
        if (manageChatComponent != null) {
            manageChatComponent.injectNewMessagePresenter(this)
            injected = true
        }
    }

    @Inject
    lateinit var chatFeaturesHelper: ChatFeaturesHelper

    override fun attachView(view: INewMessageView) {
        super.attachView(view)

        // SMS is disabled while channels load. An error is only logged and ends this subscription,
        // so the last state shown stays on screen.
        manageChatInteractor.observeLoadingChannels()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isLoadingChannels ->
                    isLoading = isLoadingChannels

                    viewState.setSmsEnabled(!isLoadingChannels)
                },
                { logger.error(it) },
                {}
            )
            .disposeOnDestroy()

        // Keeps the latest query so the found contacts are mapped against it
        var channelSearchQuery = ""
        // startWith("") starts an empty-query search as soon as the view attaches, after one quiet
        // period. A value passes debounce only after 300 ms with no newer value. For example, "a"
        // at 0 ms and "ab" at 100 ms send only "ab", at 400 ms.
        manageChatInteractor.searchContacts(
            searchQuerySubject
                .startWith("")
                .debounce(DEBOUNCE, TimeUnit.MILLISECONDS, Rx2Schedulers.computation())
                .doOnNext { channelSearchQuery = it },
            isShowEmptyContacts = false
        )
            .map { contacts ->
                contacts.map { contact ->
                    channelContactMapper.toUiChannelContact(
                        contact = contact,
                        searchString = channelSearchQuery
                    )
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewState::setSearchContacts) { logger.error(it) }
            .disposeOnDestroy()
    }

    companion object {
        /**
         * The quiet period in milliseconds that a query must wait before it is searched.
         */
        private const val DEBOUNCE = 300L
    }
}

/*
 * Receives chat feature sets from the history interactor and tells the view whether search over
 * channels is enabled. Dependencies come from the component in init, and the injected flag then
 * decides whether onFirstViewAttach subscribes. Each emission is stored in the helper first, and
 * the flag is read back from it.
 */
package net.evvotec.sip.ui.mvp.presenters.messaging

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.IMessagingView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class MessagingFragmentPresenter(component: MainComponent?) : BasePresenter<IMessagingView>() {

    @Inject
    lateinit var chatFeatureHelper: ChatFeaturesHelper

    @Inject
    lateinit var chatsHistoryInteractor: IChatsHistoryInteractor

    private val logger: ILogger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Main)

    /**
     * Injection runs in the constructor, so the fields are set before the view can attach;
     * injected becomes true only after inject returns.
     */
    init {
        logger.setAppTag("[MessagingFragmentPresenter.onFirstViewAttach]")

        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        // The injected fields are lateinit and reading one before it is set throws, so the
        // subscription is made only when injected is true. With a null component nothing is
        // subscribed and the view state is never set.
        if (injected) {
            addDisposable(
                chatsHistoryInteractor.observeChatFeature()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The features are stored before the lookup, so isFeatureEnabled reads the
                        // set that was just emitted.
                        chatFeatureHelper.features = it
                        viewState.setSearchOverChannelsEnabled(
                            chatFeatureHelper.isFeatureEnabled("features.chat.searchOverChannels")
                        )
                    }, {
                        // In RxJava an error ends the stream, so after this log the view gets no
                        // more updates.
                        logger.error(it, null)
                    })
            )
        }
    }
}

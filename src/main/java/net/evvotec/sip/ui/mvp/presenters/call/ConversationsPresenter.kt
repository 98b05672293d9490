/*
 * Streams call-state updates from the calls interactor to the conversations view. The constructor
 * injects the interactor when a component is given, and on first view attach the presenter
 * subscribes, working on the io scheduler and delivering on the main thread. Each emission is
 * passed to the view and errors are logged.
 */
package net.evvotec.sip.ui.mvp.presenters.call

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.domain.interactors.call.ICallsInteractor
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.call.IConversationsView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Presenter that passes the current calls to the conversations view
 */
@InjectViewState
class ConversationsPresenter(component: CallsComponent?) : BasePresenter<IConversationsView>() {

    init {
        // With a null component nothing is injected, so callInteractor stays uninitialized and
        // onFirstViewAttach would throw.
        if (component != null) {
            component.injectConversationsPresenter(this)
            injected = true
        }
    }

    /**
     * Lazy, so the logger is built only on the first error.
     */
    private val logger: Lazy<ILogger> =
        lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Calls)

    @Inject
    lateinit var callInteractor: ICallsInteractor

    override fun onFirstViewAttach() {
        callInteractor.callStatesUpdates()
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewState.updateCalls(it)
                },
                {
                    logger.value.error(it, null)
                }
            )
            .let(::addDisposable)
    }
}

/*
 * Presenter for a meetings screen that turns Start and Join clicks into URIs from the meetings
 * interactor and passes them to the view to open. Injection happens only in the constructor, and
 * only when a component is given. Otherwise both handlers return at once. Each click starts its
 * own request, delivered on the main thread, and failures are only logged.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.main.IMeetingsInteractor
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.main.IDummyMeetingsView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class DummyMeetingsPresenter(component: MainComponent?) : BasePresenter<IDummyMeetingsView>() {

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Meetings)

    @Inject
    lateinit var meetingsInteractor: IMeetingsInteractor

    /**
     * Without a component nothing is injected and injected stays false. The click
     * handlers then return early instead of reading the unset lateinit interactor.
     */
    init {
        logger.setAppTag("[DummyMeetingsPresenter]")
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    /**
     * Each call subscribes anew, so repeated clicks run parallel requests and can call browseUri
     * more than once.
     */
    fun onStartClicked() {
        if (!injected) return
        val disposable = meetingsInteractor.generateStartMeetingUri()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewState.browseUri(it)
                },
                {
                    // The view gets no error callback, so a failed request only shows up in the
                    // log.
                    logger.error(it)
                }
            )
        addDisposable(disposable)
    }

    /**
     * Same flow as onStartClicked, but it asks for the join URI.
     */
    fun onJoinClicked() {
        if (!injected) return
        val disposable = meetingsInteractor.generateJoinMeetingUri()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewState.browseUri(it)
                },
                {
                    logger.error(it)
                }
            )
        addDisposable(disposable)
    }
}

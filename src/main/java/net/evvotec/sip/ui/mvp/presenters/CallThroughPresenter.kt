/*
 * Runs a call-through request for one destination number as a Single built from PresenterTask and
 * reports how it ends on the main thread. The view shows a progress bar first. On success it gets
 * onRequestSuccess; on failure the error is logged and the view gets onRetryRequest with the same
 * number, so it can try again. The injected storages, controller and utilities are set only when a
 * component was given, and injected records whether they were.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.interactors.call.IConnectionStateService
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.ui.mvp.views.ICallThroughView
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sip.utils.ui.CallingUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Places a call through the carrier: asks the server (SIP INFO) to connect the number, then the
 * view dials the access number. A failed request offers a retry.
 */
@InjectViewState
class CallThroughPresenter(component: UserComponent?) : BasePresenter<ICallThroughView>() {

    @Inject
    lateinit var connectionStateService: IConnectionStateService

    @Inject
    lateinit var networkUtils: INetworkUtils

    @Inject
    lateinit var globalStorage: IGlobalStorage

    @Inject
    lateinit var callingNetworkStorage: ICallingNetworkStorage

    @Inject
    lateinit var softPhoneController: ISoftphoneController

    @Inject
    lateinit var callingUtils: CallingUtils

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Calls)

    /**
     * With no component every injected field stays uninitialised and injected stays false.
     */
    init {
        if (component != null) {
            component.injectCallThroughPresenter(this)
            injected = true
        }
    }

    /**
     * Each call starts its own request with its own disposable, so two taps run two requests. The
     * progress bar is dismissed on either outcome before the view is told the result.
     */
    fun startCallThrough(destinationNumber: String) {
        viewState.showCallThroughProgressBar()
        addDisposable(
            Single.create(PresenterTask(this, destinationNumber, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        viewState.dismissCallThroughProgressBar()
                        viewState.onRequestSuccess()
                    },
                    {
                        logger.error(it, null)
                        viewState.dismissCallThroughProgressBar()
                        viewState.onRetryRequest(destinationNumber)
                    }
                )
        )
    }
}

/*
 * Builds the request that loads the call routing portal into the view. When the network is up, the
 * token refresh and the portal URL lookup run together. Once both finish, the stored access token
 * for the call-forwarding scope goes into a Bearer Authorization header next to the URL. The view
 * first shows progress, then gets either the content or a generic error, and an offline start
 * shows a connection error without sending a request. The work starts on the first view attach,
 * and only after the component has injected the fields.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.webkit.JavascriptInterface
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.callforwarding.ICallForwardingInteractor
import net.evvotec.sip.ui.mvp.model.callforwarding.CallForwardingFormRequestData
import net.evvotec.sip.ui.mvp.views.ICallForwardingView
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * Opens the call routing portal with a fresh call-forwarding token; the page's messages come back
 * through onMessageReceived, the JavaScript bridge the fragment registers as "Android".
 */
@InjectViewState
class CallForwardingPresenter(component: ProfileComponent?) : BasePresenter<ICallForwardingView>() {

    val log = LoggerFactory.createLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Main)

    @Inject
    lateinit var callForwardingInteractor: ICallForwardingInteractor

    @Inject
    lateinit var refreshTokenRepository: IRefreshTokenRepository

    @Inject
    lateinit var networkUtils: INetworkUtils

    /**
     * With no component the lateinit fields stay unset and injected stays false, so
     * onFirstViewAttach does nothing and reading a field would throw.
     */
    init {
        component?.let {
            it.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (injected) {
            setupHeadersToRequestCallForwarding()
        }
    }

    fun setupHeadersToRequestCallForwarding() {
        // This is checked before showProgress, so an offline start never leaves the progress
        // shown.
        if (!networkUtils.isNetworkAvailable()) {
            viewState.showConnectionFailedError()
            return
        }
        viewState.showProgress()
        // zip waits for both Singles and fails as soon as either fails, so one error branch covers
        // the refresh and the URL lookup. The refresh's own value is ignored: the token is read
        // from the repository inside the combiner, which runs only after the refresh has finished.
        Single.zip(
            callForwardingInteractor.refreshToken(),
            callForwardingInteractor.getCallRoutingUrl(),
            BiFunction { _: Any, uri: android.net.Uri ->
                val accessToken = refreshTokenRepository.getToken(TOKEN_SCOPE)?.accessToken ?: ""
                CallForwardingFormRequestData(uri, mapOf("Authorization" to "Bearer $accessToken"))
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { viewState.loadContent(it) },
                { error ->
                    log.error(error, null)
                    viewState.showSomethingWentWrongError()
                }
            )
            .let(::addDisposable)
    }

    /**
     * Called by the portal page on a WebView thread, so the message reaches the view on the main thread.
     */
    @JavascriptInterface
    fun onMessageReceived(message: String) {
        // The Disposable returned by scheduleDirect is dropped, so the posted call is not tied to
        // the presenter's disposables.
        AndroidSchedulers.mainThread().scheduleDirect { viewState.showMessageFromPortal(message) }
    }

    companion object {
        /**
         * This is the scope under which the refreshed token is looked up when the header is built.
         */
        private const val TOKEN_SCOPE = "scope.callforwarding"
    }
}

package net.evvotec.sip.ui.mvp.presenters

import android.app.Activity
import android.net.Uri
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import javax.inject.Inject
import net.evvotec.sip.di.application.login.LoginComponent
import net.evvotec.sip.domain.interactors.login.ILoginInteractor
import net.evvotec.sip.ui.mvp.model.login.InterceptorWebViewClient
import net.evvotec.sip.ui.mvp.views.ILoginView
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Login: the user's login name opens the sign-in page in a web view; the page's redirect back to
 * the app carries the authorization code, which [ILoginInteractor.login] turns into the session.
 */
@InjectViewState
class LoginFragmentPresenter(component: LoginComponent?) : MvpPresenter<ILoginView>() {

    enum class ViewState { INPUT, PAGE, PROGRESS, ERROR }

    @Inject
    lateinit var loginInteractor: ILoginInteractor

    val lazyLogger = lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.Authentication)

    private val subscriptions = CompositeSubscription()

    /** The last login name submitted; a retry submits it again. */
    var login: String = ""

    init {
        component?.injectLoginFragmentPresenter(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        updateViewState(ViewState.INPUT, null)
    }

    fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    /** [errorType] is read only for ERROR; a missing one shows UNKNOWN. */
    fun updateViewState(state: ViewState, errorType: ILoginView.LoginErrorType?) {
        when (state) {
            ViewState.INPUT -> viewState.showInput()
            ViewState.PAGE -> viewState.showPage()
            ViewState.PROGRESS -> viewState.showProgress()
            ViewState.ERROR -> viewState.showError(errorType ?: ILoginView.LoginErrorType.UNKNOWN)
        }
    }

    /** Submits [text] as the login name; a blank one leaves the input shown. */
    fun onSubmitClick(activity: Activity?, text: String) {
        val name = text.trim()
        if (name.isEmpty()) {
            updateViewState(ViewState.INPUT, null)
            return
        }
        login = name
        addSubscription(
            loginInteractor.getLoginPageUrl(name)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ViewActionRunnable(this, 3))
                .subscribe(
                    { url -> viewState.showLoginPage(url, WebViewClientImpl()) },
                    LoginErrorHandler(this, 0)
                )
        )
    }

    /** The error pages' retry: submits the last login name again. */
    fun onPrimaryClick(activity: Activity?) {
        onSubmitClick(activity, login)
    }

    /** Back from the sign-in page or an error page to the login field. */
    fun onSecondaryClick() {
        updateViewState(ViewState.INPUT, null)
    }

    override fun onDestroy() {
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    /** Watches the sign-in page for the redirect back to the app ("ststoken"). */
    inner class WebViewClientImpl : InterceptorWebViewClient("ststoken") {

        val outer: LoginFragmentPresenter get() = this@LoginFragmentPresenter

        val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.Authentication)

        override fun onLoadFinished(error: Boolean) {
            if (!error) {
                updateViewState(ViewState.PAGE, null)
            }
        }

        /** A redirect without a code means the sign-in was refused. */
        override fun onKeywordUrlMatched(url: Uri) {
            val code = url.getQueryParameter("code")
            if (code.isNullOrEmpty()) {
                updateViewState(ViewState.ERROR, ILoginView.LoginErrorType.AUTH)
                return
            }
            updateViewState(ViewState.PROGRESS, null)
            addSubscription(
                loginInteractor.login(code)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ viewState.onLoggedIn() }, PresenterCallbacks(this, 0))
            )
        }

        override fun openExternalUrl(newUrl: Uri, originalUrl: Uri) {
            viewState.openExternalUrl(newUrl)
        }

        override fun onNetworkError() {
            updateViewState(ViewState.ERROR, ILoginView.LoginErrorType.NETWORK)
        }

        override fun onBadUrlError() {
            updateViewState(ViewState.ERROR, ILoginView.LoginErrorType.UNKNOWN)
        }
    }
}

package net.evvotec.sip.ui.mvp.views

import android.net.Uri
import android.webkit.WebViewClient
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/** The login screen: the login field, the sign-in page, progress and the error pages. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ILoginView : MvpView {

    enum class LoginErrorType { NETWORK, AUTH, DEVICES_LIMIT, UNKNOWN }

    fun showInput()

    fun showProgress()

    /** Loads the sign-in page at [url] through [client], which watches for the redirect back. */
    fun showLoginPage(url: String, client: WebViewClient)

    /** Reveals the loaded sign-in page. */
    fun showPage()

    fun showError(errorType: LoginErrorType)

    @StateStrategyType(SkipStrategy::class)
    fun openExternalUrl(url: Uri)

    @StateStrategyType(SkipStrategy::class)
    fun onLoggedIn()
}

/*
 * Runs the login screen for LoginFragmentPresenter. The presenter switches between four panels
 * (input, web view, progress and an error page), and show keeps exactly one of them visible.
 * showLoginPage only loads the page with the presenter's WebViewClient, and the web view becomes
 * visible when the presenter later calls showPage. The login, retry and back buttons each get a
 * LoginClickListener with the codes 2, 0 and 1. isBackBlocked is true exactly while the progress
 * panel is shown.
 */
package net.evvotec.sip.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import com.arellomobile.mvp.MvpAppCompatFragment
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.login.LoginComponent
import net.evvotec.sip.ui.RouterActivity
import net.evvotec.sip.ui.mvp.presenters.LoginFragmentPresenter
import net.evvotec.sip.ui.mvp.views.ILoginView
import net.evvotec.sip.utils.IntentUtils

/**
 * The login page: the login name field, then the sign-in page in a web view, with progress and an
 * error page per [ILoginView.LoginErrorType]. With "account_creation" set (RegistrationActivity)
 * a successful login only returns RESULT_OK; otherwise the app starts over from RouterActivity.
 */
class LoginFragment : MvpAppCompatFragment(), ILoginView {

    /** Assigned by LoginFragment$$PresentersBinder. */
    lateinit var presenter: LoginFragmentPresenter

    /**
     * Public and assigned in onViewCreated, so reading it before the view exists throws.
     */
    lateinit var inputField: EditText

    /**
     * The four panels that show switches between; all of them are assigned in onViewCreated.
     */
    private lateinit var inputLayout: View
    private lateinit var webView: WebView
    private lateinit var progress: View
    private lateinit var errorLayout: FrameLayout

    /** Back is blocked while a login request runs. */
    var isBackBlocked = false

    /**
     * A host that is not a HasComponent gives null and the presenter gets a null component; the
     * generic type is not checked at runtime, so only the final cast checks the component's type.
     */
    fun providePresenter(): LoginFragmentPresenter {
        @Suppress("UNCHECKED_CAST")
        val component = (activity as? HasComponent<LoginComponent>)?.component as LoginComponent?
        return LoginFragmentPresenter(component)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputLayout = view.findViewById(R.id.login_input_layout)
        inputField = view.findViewById(R.id.input_field)
        webView = view.findViewById(R.id.login_web_view)
        progress = view.findViewById(R.id.login_progress)
        errorLayout = view.findViewById(R.id.login_error_layout)
        // JavaScript is turned on for the sign-in page that showLoginPage loads.
        webView.settings.javaScriptEnabled = true
        view.findViewById<View>(R.id.login_button).setOnClickListener(LoginClickListener(this, 2))
    }

    override fun onDestroyView() {
        // Any page still loading is stopped before the view is torn down.
        webView.stopLoading()
        super.onDestroyView()
    }

    private fun show(shown: View) {
        for (v in listOf(inputLayout, webView, progress, errorLayout)) {
            // Panels are compared by identity, so only the given one is VISIBLE and the others are
            // GONE and take no space.
            v.visibility = if (v === shown) View.VISIBLE else View.GONE
        }
        // Recomputed on every switch, so moving away from progress clears the block.
        isBackBlocked = shown === progress
    }

    override fun showInput() {
        // Stops a page still loading in the web view, which is about to be hidden.
        webView.stopLoading()
        show(inputLayout)
    }

    override fun showProgress() = show(progress)

    override fun showLoginPage(url: String, client: WebViewClient) {
        webView.webViewClient = client
        // The page loads while the web view stays hidden, until showPage.
        webView.loadUrl(url)
    }

    override fun showPage() = show(webView)

    override fun showError(errorType: ILoginView.LoginErrorType) {
        val layout = when (errorType) {
            ILoginView.LoginErrorType.NETWORK -> R.layout.login_error_network
            ILoginView.LoginErrorType.AUTH -> R.layout.login_error_no_auth
            ILoginView.LoginErrorType.DEVICES_LIMIT -> R.layout.login_error_devices_limit
            ILoginView.LoginErrorType.UNKNOWN -> R.layout.login_error_unknown
        }
        // The previous error page is removed so pages do not pile up when showError runs again.
        errorLayout.removeAllViews()
        // With attachToRoot true, inflate returns errorLayout itself, so the lookups below search
        // the page just added.
        val page = layoutInflater.inflate(layout, errorLayout, true)
        page.findViewById<View>(R.id.login_error_retry).setOnClickListener(LoginClickListener(this, 0))
        page.findViewById<View>(R.id.login_error_back).setOnClickListener(LoginClickListener(this, 1))
        show(errorLayout)
    }

    override fun openExternalUrl(url: Uri) {
        IntentUtils.startActivitySafely(requireContext(), Intent(Intent.ACTION_VIEW, url))
    }

    override fun onLoggedIn() {
        // Nothing happens once the fragment is detached from its activity.
        val activity = activity ?: return
        // Missing arguments or a missing key count as false and lead to the restart branch.
        if (arguments?.getBoolean("account_creation") == true) {
            activity.setResult(Activity.RESULT_OK)
        } else {
            // CLEAR_TASK together with NEW_TASK removes the activities of the current task, so
            // RouterActivity starts in a fresh task.
            startActivity(Intent(activity, RouterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Finishing right after setResult delivers RESULT_OK to the caller.
        activity.finish()
    }
}

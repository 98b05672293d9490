/*
 * Hosts a web portal for an E911 form in a WebView and switches among progress, page, and error
 * panels. The presenter, built with an injection delegate, drives the panels through the
 * E911PortalView methods, and loadContent starts each page load with its request headers. The
 * WebViewClient then shows the page when loading finishes, shows the generic error for a
 * main-frame failure, opens PDF links outside the app, and reads URLs that carry a result
 * parameter as the form's outcome. The formSubmitted flag is state shared by loadContent and the
 * client: the client sets it and loadContent clears it.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentE911PortalBinding
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.IE911PortalCallback
import net.evvotec.sip.ui.mvp.model.e911.E911FormRequestData
import net.evvotec.sip.ui.mvp.presenters.E911PortalPresenter
import net.evvotec.sip.ui.mvp.views.E911PortalView
import net.evvotec.sip.utils.IntentUtils

/**
 * Each show method sets the same panels, so only one of progress, web view, or error is visible at
 * a time.
 */
class E911PortalFragment :
    BaseFragment(R.layout.fragment_e911_portal),
    E911PortalView {

    private val binding by viewBinding(FragmentE911PortalBinding::bind)

    @InjectPresenter
    lateinit var presenter: E911PortalPresenter

    /**
     * While this flag is true, onPageFinished leaves the current panel on screen.
     */
    private var formSubmitted: Boolean = false

    companion object {
        val tag = E911PortalFragment::class.simpleName
    }

    @ProvidePresenter
    fun provideE911PortalPresenter(): E911PortalPresenter {
        // The delegate returns true in both branches, including when getComponent yields null.
        val injectDelegate: (E911PortalPresenter) -> Boolean = {
            // Falls back to the profile component when the main component can't be obtained
            try {
                getComponent(MainComponent::class.java)?.inject(it)
            } catch (e: ClassCastException) {
                // Only a ClassCastException triggers the fallback. Any other exception propagates
                // out of the delegate.
                getComponent(ProfileComponent::class.java)?.inject(it)
            }
            true
        }
        return E911PortalPresenter(injectDelegate)
    }

    override fun showContent() {
        // Calls made while the fragment is not active are dropped, so the binding is not touched
        // then.
        if (isActiveFragment()) {
            binding.run {
                e911TryAgain.visibility = View.GONE
                e911PortalProgress.visibility = View.GONE
                e911PortalNotAvailable.visibility = View.GONE
                e911PortalWebView.visibility = View.VISIBLE
            }
        }
    }

    override fun showProgress() {
        if (isActiveFragment()) {
            binding.run {
                e911PortalWebView.visibility = View.GONE
                e911TryAgain.visibility = View.GONE
                e911PortalNotAvailable.visibility = View.GONE
                e911PortalProgress.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This branch makes the header visible and sets its text because showSomethingWentWrongError
     * hides the header.
     */
    override fun showConnectionFailedError() {
        if (isActiveFragment()) {
            binding.run {
                e911PortalProgress.visibility = View.GONE
                e911PortalWebView.visibility = View.GONE
                e911TryAgain.visibility = View.VISIBLE
                e911PortalNotAvailable.visibility = View.VISIBLE
                e911PortalErrorHeader.visibility = View.VISIBLE
                e911PortalErrorHeader.setText(R.string.e911_portal_connection_failed_title)
                e911PortalErrorDescription.setText(R.string.e911_portal_connection_failed_description)
                e911PortalNotAvailableImg.setImageResource(R.drawable.ic_internet_connection_failed)
            }
        }
    }

    override fun showSuccess() {
        Toast.makeText(requireContext(), getString(R.string.e911_successful_form_filling), Toast.LENGTH_LONG).show()
        (requireActivity() as? IE911PortalCallback)?.onPortalError()
    }

    /**
     * The client is assigned here, after construction has already initialized e911WebViewClient
     * further down the class.
     */
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActivityTitle(R.string.e911_portal_fragment_title)
        binding.run {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            // Try again asks the presenter to repeat its request. The error panels stay visible
            // until another show method replaces them.
            e911TryAgain.setOnClickListener { presenter.sendRequest() }
            // JavaScript is turned on so the portal's scripted pages can run.
            e911PortalWebView.settings.javaScriptEnabled = true
            e911PortalWebView.isVerticalScrollBarEnabled = true
            e911PortalWebView.webViewClient = e911WebViewClient
        }
    }

    override fun shouldShowProgress(): Boolean {
        (requireActivity() as? IE911PortalCallback)?.onPortalLoaded()
        // This override always answers true, whatever the activity does with the callback.
        return true
    }

    override fun loadContent(e911FormRequestData: E911FormRequestData) {
        if (isActiveFragment()) {
            // Progress is shown first and the flag is cleared, so the next onPageFinished reveals
            // the loaded page.
            showProgress()
            formSubmitted = false
            // The headers map from the request data is sent with this page load.
            binding.e911PortalWebView.loadUrl(e911FormRequestData.uri.toString(), e911FormRequestData.headers)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeButtonEnabled = true
        setHasOptionsMenu(false)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? IE911PortalCallback)?.onPortalClosed()
    }

    /**
     * This override is a no-op. The toolbar's navigation is wired in onViewReady instead.
     */
    override fun setupToolbar(view: View) = Unit

    override fun showSomethingWentWrongError() {
        if (isActiveFragment()) {
            binding.run {
                e911PortalProgress.visibility = View.GONE
                e911PortalWebView.visibility = View.GONE
                // The header's earlier text stays in place but is hidden, so only the image and
                // the description show.
                e911PortalErrorHeader.visibility = View.GONE
                e911TryAgain.visibility = View.VISIBLE
                e911PortalNotAvailable.visibility = View.VISIBLE
                e911PortalNotAvailableImg.setImageResource(R.drawable.ic_smth_went_wrong)
                e911PortalErrorDescription.setText(R.string.e911_portal_unknown_error)
            }
        }
    }

    /**
     * Page loads within the WebView report back here. This object decides which panel to show and
     * which navigations the WebView performs.
     */
    private val e911WebViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Skipped after a form submit or a load error so a late page-finished callback cannot
            // hide the result or the error shown.
            if (!formSubmitted) {
                showContent()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Failures on subresources such as images or scripts are ignored, so a page that loads
            // otherwise still appears.
            if (request?.isForMainFrame != true) return

            with(presenter) {
                // If error is null, the code and description both print as null.
                logger.verbose("Error loading portal 911. code: ${error?.errorCode}, description: ${error?.description}", null)
                viewState.showSomethingWentWrongError()
            }
            // As after a submit, onPageFinished then leaves the error on screen until the next
            // loadContent.
            formSubmitted = true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val uri = request?.url

            // The PDF check runs first, so a PDF URL that also has a result parameter is opened
            // externally instead of being read as a result. Returning true cancels the WebView's
            // own navigation, and the else branch lets the WebView handle the URL.
            return when {
                with(presenter.eIE911PortalInteractor) { isPdfUri(uri) } -> {
                    // The WebView stays on its current page while the PDF is handed to
                    // IntentUtils.openUrl.
                    IntentUtils.openUrl(requireContext(), uri.toString())
                    true
                }

                with(presenter.eIE911PortalInteractor) { hasResultParameter(uri) } -> {
                    with(presenter) {
                        // The interactor reads the result URL and returns a success or failure
                        // flag. Failure shows the same panel as a load error.
                        if (eIE911PortalInteractor.isSaveFormSuccess(uri)) {
                            viewState.showSuccess()
                        } else {
                            viewState.showSomethingWentWrongError()
                        }
                    }
                    // Once set, this flag stops onPageFinished from switching back to the web
                    // view, so the success or error state stays on screen. The next loadContent
                    // resets it.
                    formSubmitted = true
                    // The result URL itself is never loaded in the WebView.
                    true
                }

                else -> super.shouldOverrideUrlLoading(view, request)
            }
        }

    }
}

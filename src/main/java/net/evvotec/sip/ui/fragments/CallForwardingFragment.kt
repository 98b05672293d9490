/*
 * Shows a call-forwarding web portal in a WebView and switches it between the progress, content
 * and error panels as the presenter commands through ICallForwardingView. onViewReady enables
 * JavaScript, installs the client below and exposes the presenter to page scripts as "Android";
 * loadContent then loads the URI and headers the presenter supplies. On every page start the
 * client injects a script that forwards the portal's posted messages to that interface, which come
 * back through showMessageFromPortal. The client also remembers whether the main frame failed, so
 * the error panel stays up. shouldShowProgress either asks the portal to navigate internally or
 * stops loading.
 */
package net.evvotec.sip.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentCallForwardingBinding
import net.evvotec.sip.ui.ICallForwardingCallBack
import net.evvotec.sip.ui.mvp.model.callforwarding.CallForwardingFormRequestData
import net.evvotec.sip.ui.mvp.presenters.CallForwardingPresenter
import net.evvotec.sip.ui.mvp.views.ICallForwardingView
import net.evvotec.sip.ui.widgets.SnackBarHelper

class CallForwardingFragment : BaseFragment(R.layout.fragment_call_forwarding), ICallForwardingView {

    @InjectPresenter
    lateinit var callForwardingPresenter: CallForwardingPresenter

    private val binding by viewBinding(FragmentCallForwardingBinding::bind)

    companion object {
        val TAG = CallForwardingFragment::class.simpleName
    }

    /**
     * Reports navigations and errors to the presenter and decides when the WebView is revealed; it
     * reads `binding`, so it only works while the view exists.
     */
    private val callForwardingWebViewClient = object : WebViewClient() {

        // onPageFinished still fires after a failed load, so without this flag showContent would
        // hide the error panel that onReceivedError just showed.
        private var mainFrameLoadFailed = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Reset per page so a successful retry after a failure can reveal content again.
            mainFrameLoadFailed = false
            // set 'isMobileClient' flag and pass messages returned by portal to JavascriptInterface
            binding.callForwardingPortalWebView.loadUrl(
                "javascript:(function() {sessionStorage.setItem('isMobileClient', 'value'); window.parent.addEventListener ('message', function(event) { Android.onMessageReceived(JSON.stringify(event.data));});})()"
            )
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!mainFrameLoadFailed) {
                showContent()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri = request?.url
            // Every navigation URI goes to the interactor, but returning the default result
            // (false) still lets the WebView load the URL itself.
            callForwardingPresenter.callForwardingInteractor.handleRoutingResult(uri)
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            callForwardingPresenter.log.verbose(
                "Error loading call forwarding portal." +
                        " code: ${error?.errorCode}, description: ${error?.description}",
                null
            )
            // The `!= false` test counts a null request as a main-frame failure as well; errors on
            // subresources such as images or scripts are only logged.
            if (request?.isForMainFrame != false) {
                mainFrameLoadFailed = true
                // Routed through the presenter's viewState instead of being called directly on
                // this fragment.
                callForwardingPresenter.viewState.showSomethingWentWrongError()
            }
        }
    }

    /**
     * Each state method sets every panel's visibility, so exactly one of content, progress or
     * error shows, whatever the previous state was.
     */
    override fun showContent() {
        binding.apply {
            callForwardingTryAgain.visibility = View.GONE
            callForwardingNotAvailable.visibility = View.GONE
            callForwardingPortalProgress.visibility = View.GONE
            callForwardingPortalWebView.visibility = View.VISIBLE
        }
    }

    override fun showProgress() {
        binding.apply {
            callForwardingPortalWebView.visibility = View.GONE
            callForwardingTryAgain.visibility = View.GONE
            callForwardingNotAvailable.visibility = View.GONE
            callForwardingPortalProgress.visibility = View.VISIBLE
        }
    }

    override fun showConnectionFailedError() {
        binding.apply {
            callForwardingPortalProgress.visibility = View.GONE
            callForwardingPortalWebView.visibility = View.GONE
            callForwardingTryAgain.visibility = View.VISIBLE
            callForwardingNotAvailable.visibility = View.VISIBLE
            // The error header is shared with showSomethingWentWrongError, which hides it, so it
            // must be made visible again here.
            callForwardingErrorHeader.visibility = View.VISIBLE
            callForwardingErrorHeader.setText(R.string.call_forwarding_connection_failed_title)
            callForwardingErrorDescription.setText(R.string.call_forwarding_connection_failed_description)
            callForwardingNotAvailableImg.setImageResource(R.drawable.ic_internet_connection_failed)
        }
    }

    override fun showSomethingWentWrongError() {
        binding.apply {
            callForwardingPortalProgress.visibility = View.GONE
            callForwardingPortalWebView.visibility = View.GONE
            callForwardingErrorHeader.visibility = View.GONE
            callForwardingTryAgain.visibility = View.VISIBLE
            callForwardingNotAvailable.visibility = View.VISIBLE
            callForwardingNotAvailableImg.setImageResource(R.drawable.ic_smth_went_wrong)
            callForwardingErrorDescription.setText(R.string.call_forwarding_unknown_error)
        }
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        activity?.title = ""
        (requireActivity() as? ICallForwardingCallBack)?.onCallForwardingChanged(false)
        // Try-again does not reload the WebView; it asks the presenter to rebuild the request
        // headers, which presumably ends in a new loadContent.
        binding.callForwardingTryAgain.setOnClickListener {
            callForwardingPresenter.setupHeadersToRequestCallForwarding()
        }
        configureWebView()
    }

    override fun loadContent(requestData: CallForwardingFormRequestData) {
        val url = requestData.uri.toString()
        // Keys and values are turned into strings with toString; loadUrl sends these extra headers
        // only with this top-level request.
        binding.callForwardingPortalWebView.loadUrl(url, requestData.headers.entries.associate { it.key.toString() to it.value.toString() })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        with(binding.callForwardingPortalWebView) {
            // Needed both for the portal itself and for the injected message-forwarding script.
            settings.javaScriptEnabled = true
            isVerticalScrollBarEnabled = true
            webViewClient = callForwardingWebViewClient
            // The name "Android" must match the object the injected script calls,
            // Android.onMessageReceived.
            addJavascriptInterface(callForwardingPresenter, "Android")
        }
    }

    override fun showMessageFromPortal(message: String) {
        // Messages arrive as JSON.stringify output, so string payloads keep their surrounding
        // quotes and are matched with them. An unknown message maps to null, and no snackbar is
        // shown.
        val resId = when (message) {
            "\"ActivateError\"" -> R.string.call_forwarding_message_activate_error
            "\"CreateError\"" -> R.string.call_forwarding_message_create_error
            "\"CreateSuccess\"" -> R.string.call_forwarding_message_create_success
            "\"DeactivateError\"" -> R.string.call_forwarding_message_deactivate_error
            "\"DeleteError\"" -> R.string.call_forwarding_message_delete_error
            "\"DeleteSuccess\"" -> R.string.call_forwarding_message_delete_success
            "\"ListNotLoaded\"" -> R.string.call_forwarding_message_list_not_loaded
            "\"PriorityNotChanged\"" -> R.string.call_forwarding_message_priority_not_changed
            "\"UpdateError\"" -> R.string.call_forwarding_message_update_error
            "\"UpdateSuccess\"" -> R.string.call_forwarding_message_update_success
            else -> null
        }
        resId?.let {
            SnackBarHelper(getString(resId), 0).show(binding.root)
        }
    }

    override fun shouldShowProgress(): Boolean {
        with(binding.callForwardingPortalWebView) {
            // Takes the URL of the second history entry, or "" if there are fewer than two; for
            // history [A, B, C] it is B, so when B is current the portal is treated as being at
            // its start.
            val firstPageUrl = copyBackForwardList().getItemAtIndex(1)?.url ?: ""
            // A null url becomes the string "null" here, which never equals a real history URL.
            val lastPageUrl = url.toString()
            // while the portal has pages of its own to go back to, it is asked to navigate itself
            return if (canGoBack() && isFocused && lastPageUrl != firstPageUrl) {
                // Asks the portal script to return to its profiles view instead of calling goBack
                // on the WebView.
                evaluateJavascript("window.postMessage(\"navigate-to-profiles\")", null)
                true
            } else {
                // Otherwise loading is stopped and false returned, leaving the back action to the
                // caller.
                stopLoading()
                false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeButtonEnabled = true
        setHasOptionsMenu(false)
    }

    override fun onDetach() {
        super.onDetach()
        (requireActivity() as? ICallForwardingCallBack)?.onCallForwardingChanged(true)
    }
}

/*
 * Base WebView client that turns page events into abstract callbacks for subclasses. Page start
 * and finish toggle setLoading, and a finished page is sorted into blank or loaded. Load errors
 * are mapped to network or unsupported-URL handlers. Subclasses must supply all six callbacks.
 */
package net.evvotec.anymeeting.meeting.ui.features.common

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import net.evvotec.logger.LoggerFactory

abstract class BaseWebViewClient : WebViewClient() {

    private val logger = LoggerFactory.createLogger("BaseWebViewClient", "Auth")

    /**
     * Error codes outside the two listed groups, including the -1 used when the error is missing,
     * trigger no callback.
     */
    private fun handleErrorCode(errorCode: Int) {
        when (errorCode) {
            ERROR_CONNECT,
            ERROR_IO,
            ERROR_HOST_LOOKUP,
            ERROR_TIMEOUT,
            -> onNetworkError()
            ERROR_BAD_URL,
            ERROR_UNSUPPORTED_SCHEME,
            -> onUnsupportedUrl()
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        logger.e("Login page error $errorCode, $description, $failingUrl")
        handleErrorCode(errorCode)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        logger.e("Login page error ${error?.errorCode}, ${error?.description}, isForMainFrame=${request?.isForMainFrame}, ${request?.url}")
        // Errors from subresources such as images or scripts are only logged, so they cannot mark
        // the whole page as failed.
        if (request?.isForMainFrame == true) {
            handleErrorCode(error?.errorCode ?: -1)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // onPageFinishing runs before the base handling and setLoading(false). A null, blank or
        // about:blank URL then counts as a blank page.
        onPageFinishing()
        super.onPageFinished(view, url)
        logger.d("onPageFinished $url")
        setLoading(false)
        when {
            url.isNullOrBlank() || url == "about:blank" -> onBlankPage()
            else -> onPageLoaded()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        logger.d("onPageStarted $url")
        setLoading(true)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        logger.d("Login page ssl error: $error")
        super.onReceivedSslError(view, handler, error)
    }

    abstract fun setLoading(isLoading: Boolean)
    abstract fun onNetworkError()
    abstract fun onUnsupportedUrl()
    abstract fun onPageFinishing()
    abstract fun onPageLoaded()
    abstract fun onBlankPage()
}

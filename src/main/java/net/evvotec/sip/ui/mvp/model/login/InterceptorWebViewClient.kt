/*
 * Base WebViewClient for a login page that sends certain navigations to subclass callbacks instead
 * of loading them. A URL containing the keyword, compared case-insensitively, goes to
 * onKeywordUrlMatched. "browser" and "market" scheme URLs are rewritten to https and passed to
 * openExternalUrl. Load errors set an error flag, which is cleared when a page starts and reported
 * through onLoadFinished when it finishes. Some error codes also trigger onBadUrlError or
 * onNetworkError.
 */
package net.evvotec.sip.ui.mvp.model.login

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import java.util.Locale

abstract class InterceptorWebViewClient(keyword: String) : WebViewClient() {
    private var errorOccurred = false
    /**
     * Lowercased once with the default locale, the same locale used on each URL, so "Callback"
     * matches ".../CALLBACK?x=1".
     */
    private val urlKeyword = keyword.lowercase(Locale.getDefault())

    protected abstract fun onLoadFinished(error: Boolean)
    protected abstract fun onKeywordUrlMatched(url: Uri)
    protected abstract fun openExternalUrl(newUrl: Uri, originalUrl: Uri)
    protected abstract fun onNetworkError()
    protected abstract fun onBadUrlError()

    private val logger by lazyLogger(
        AppSoftwareLevel.UI.View,
        AppFeature.Authentication
    )

    /**
     * Legacy overload; both error overloads log and funnel into handleErrorCode.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        logger.info("Login page error $errorCode $description")
        handleErrorCode(errorCode)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        logger.info("Login page error ${error?.errorCode} ${error?.description}")
        // A null error becomes -1, which matches no branch, so only the error flag is set.
        handleErrorCode(error?.errorCode ?: -1)
    }

    private fun handleErrorCode(errorCode: Int) {
        // Set for every code, including unlisted ones, so onLoadFinished reports an error even
        // when no specific callback fired.
        errorOccurred = true

        // The ERROR_* constants are inherited from WebViewClient.
        when (errorCode) {
            ERROR_BAD_URL, ERROR_UNSUPPORTED_SCHEME -> {
                onBadUrlError()
            }

            ERROR_HOST_LOOKUP, ERROR_TIMEOUT, ERROR_IO, ERROR_CONNECT -> {
                onNetworkError()
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        logger.trace(url.toString())
        // Passes whether any error arrived since the last onPageStarted.
        onLoadFinished(errorOccurred)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        logger.trace(url.toString())
        // Cleared per navigation so a previous page's error is not reported for this one.
        errorOccurred = false
    }

    private fun handleKeywordUrl(uri: Uri?): Boolean {
        if (uri != null && uri.toString().lowercase(Locale.getDefault()).contains(urlKeyword)) {
            onKeywordUrlMatched(uri)
            return true
        }
        return false
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        logger.info("Login page ssl error$error")
        // Delegating to super keeps WebViewClient's default handling, which cancels the load.
        super.onReceivedSslError(view, handler, error)
    }

    private fun handleSpecialScheme(uri: Uri?): Boolean {
        if (uri == null) return false
        when (uri.scheme) {
            "browser" -> {
                val newUrl = uri.toString().replace("browser://", "https://").toUri()
                openExternalUrl(newUrl, uri)
            }

            "market" -> {
                val newUrl = uri.toString().replace("market://", "https://play.google.com/store/apps/").toUri()
                openExternalUrl(newUrl, uri)
            }

            else -> return false
        }
        // Returning true stops the WebView from loading the original URL.
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // With no URL, returning false lets the WebView proceed normally.
        if (url == null) return false

        val uri = url.toUri()
        return handleKeywordUrl(uri) || handleSpecialScheme(uri) || super.shouldOverrideUrlLoading(view, url)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Same order as the legacy overload; a null request makes both helpers return false, so
        // super decides.
        return handleKeywordUrl(request?.url) || handleSpecialScheme(request?.url)
                || super.shouldOverrideUrlLoading(view, request)
    }


}

/*
 * Shows a remote notes page in a WebView and drives it through JavaScript calls. Construction
 * turns on JavaScript, exposes JsInterface to the page as "Android" and starts loading the page.
 * Script calls are refused until the client marks the page loaded. So setFirebaseAuthData stores
 * its info, and onPageLoaded sends it again together with the toolbar state. After a network
 * error, a one-shot connectivity callback reloads the page once a network with internet returns.
 */
package net.evvotec.anymeeting.meeting.ui.features.notes.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.extensions.android.isDarkMode
import net.evvotec.anymeeting.extensions.ui.injectRawResource
import net.evvotec.anymeeting.meeting.domain.model.notes.FirebaseInfo
import net.evvotec.anymeeting.meeting.ui.features.common.BaseWebViewClient
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

@SuppressLint("SetJavaScriptEnabled")
class NotesWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : WebView(context, attrs) {

    private val logger = LoggerFactory.createLogger("NotesWebView", "UI")
    private var firebaseInfo: FirebaseInfo? = null

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()

    // Registered after a network error; reacts once connectivity is available again.
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Keeps the callback from being registered twice and makes a late onAvailable do nothing
        // once it has been unregistered.
        var registered: Boolean = false

        override fun onAvailable(network: Network) {
            // onAvailable arrives off the UI thread, so the check, unregister and reload are
            // posted to the view's thread, where WebView calls must run.
            post {
                if (registered) {
                    connectivityManager.unregisterNetworkCallback(this)
                    registered = false
                    reload()
                }
            }
        }
    }

    private val webViewClient = NotesWebViewClient()

    /**
     * Starts as true because loading begins in init; the client updates it through setLoading.
     */
    var loading: MutableLiveData<Boolean> = MutableLiveData(true)

    companion object {
        private val NOTES_URL = "https://meeting.${EnvConfig.getDomain()}/notes.html"
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        settings.javaScriptEnabled = true
        addJavascriptInterface(JsInterface(), "Android")
        setWebViewClient(webViewClient)
        loadUrl(NOTES_URL)
        if (networkCallback.registered) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            networkCallback.registered = false
        }
    }

    /**
     * args must already be JavaScript source, for example from toJsString. A page-side exception
     * is caught in the script and reported through Android.onError rather than lost.
     */
    private fun invokeJs(functionName: String, args: String) {
        if (webViewClient.loaded) {
            logger.d("Invoke js $functionName($args)")
            evaluateJavascript(
                "try { $functionName($args) } catch(error) { Android.onError(error.message); }"
            ) {}
        } else {
            logger.d("Script not loaded. Refused executing $functionName($args)")
        }
    }

    /**
     * Example: mapOf("a" to "it's", "b" to listOf(1, 2)) becomes {a: 'it\'s', b: [1,2]}. Map keys
     * are written unquoted, and null values come out as null. Backslashes are escaped before
     * quotes so that the added escapes are not doubled.
     */
    private fun toJsString(data: Any?): String {
        return when (data) {
            is List<*> -> data.joinToString(
                prefix = "[",
                postfix = "]",
                separator = ",",
                transform = { toJsString(it) }
            )
            is Map<*, *> -> data.mapNotNull {
                "${it.key}: ${it.value?.let(::toJsString)}"
            }.joinToString(prefix = "{", postfix = "}", separator = ", ")
            is String -> "'" + data.replace("\\", "\\\\").replace("'", "\\'") + "'"
            else -> data.toString()
        }
    }

    /**
     * Reporting the view as a text editor lets the soft keyboard connect to the page's editable
     * content.
     */
    override fun onCheckIsTextEditor() = true

    /**
     * A null argument is ignored and leaves any earlier info in place. Info is stored first so
     * that onPageLoaded can resend it if the page is not ready yet.
     */
    fun setFirebaseAuthData(info: FirebaseInfo?) {
        if (info == null) {
            logger.d("Notes init failed. Empty firebase info")
            return
        }
        this.firebaseInfo = info
        invokeJs("notes.init", toJsString(info.data))
    }

    fun setToolbarShown(shown: Boolean) {
        invokeJs("notes.toggleToolbar", shown.toString())
    }

    private inner class NotesWebViewClient : BaseWebViewClient() {
        var loaded: Boolean = false
        override fun setLoading(isLoading: Boolean) {
            loading.value = isLoading
        }

        override fun onBlankPage() {}

        /**
         * loaded must be set first, or invokeJs would refuse the calls that follow.
         */
        override fun onPageLoaded() {
            loaded = true
            setToolbarShown(true)
            setFirebaseAuthData(firebaseInfo)
            requestFocus()
        }

        override fun onPageFinishing() {
            if (context?.isDarkMode == true) {
                injectRawResource(R.raw.editable_notes_dark_mode)
            }
        }

        override fun onUnsupportedUrl() {}

        /**
         * Registers at most once per outage; the callback clears the flag when connectivity
         * returns.
         */
        override fun onNetworkError() {
            if (!networkCallback.registered) {
                networkCallback.registered = true
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            }
        }
    }

    /**
     * Receives error messages from the catch wrapper that invokeJs builds.
     */
    private class JsInterface {
        private val logger = LoggerFactory.createLogger("NotesWebView.JsInterface", "UI")

        @JavascriptInterface
        fun onError(error: String?) {
            logger.e("Js error $error")
        }
    }
}

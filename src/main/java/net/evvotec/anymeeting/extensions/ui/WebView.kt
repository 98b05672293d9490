package net.evvotec.anymeeting.extensions.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RawRes
import net.evvotec.anymeeting.extensions.android.readRawResourceText
import org.json.JSONObject

/**
 * Runs [onPageLoaded] each time a page has loaded, e.g. to style it.
 */
fun WebView.addInjectCSSListener(onPageLoaded: (WebView) -> Unit) {
    webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            onPageLoaded(view)
        }
    }
}

/**
 * Adds the style sheet in raw resource [css] to the page loaded in [web].
 */
fun injectCss(web: WebView, @RawRes css: Int) {
    val text = JSONObject.quote(web.context.readRawResourceText(css))
    web.evaluateJavascript(
        "(function(){var s=document.createElement('style');s.innerHTML=$text;" +
            "document.head.appendChild(s);})()",
        null
    )
}

/**
 * Adds the style sheet in raw resource [css] to the page loaded in this web view.
 */
fun WebView.injectRawResource(@RawRes css: Int) = injectCss(this, css)

/*
 * Shows one agreement page in a WebView with a progress bar, reading the URL from the
 * "arg_url_to_show" argument that ConsentActivity.showAgreement sets. A blank or missing URL is
 * reported through IConsentCallback.error before any view is touched. The toolbar's navigation
 * button defers to the activity's back handling, which pops this fragment off the back stack.
 */
package com.daldevo.gdprlibrary

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import net.intermedia.mobile_callscape.R

class ConsentViewAgreementFragment : Fragment() {

    companion object {

        val TAG = ConsentViewAgreementFragment::class.simpleName

    }

    /**
     * Assigned in onViewCreated before the page load starts, so the progress callback always finds
     * it set.
     */
    private lateinit var progressView: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_view_agreement, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString("arg_url_to_show", null)
        if (url.isNullOrBlank()) {
            (requireActivity() as IConsentCallback).error("Must provide url to preview")
            return
        }

        progressView = requireView().findViewById(R.id.agreement_progress)
        val webView = requireView().findViewById<WebView>(R.id.agreement_web_view)
        // Enabling JavaScript here is what the SuppressLint annotation on this method covers.
        webView.settings.javaScriptEnabled = true
        webView.isVerticalScrollBarEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            // Returning false lets the WebView load followed links itself, keeping navigation
            // inside this fragment.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress runs from 0 to 100; the bar hides only at exactly 100 and shows again
                // for any lower value, such as when a new link starts loading.
                progressView.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
        webView.loadUrl(url)

        requireView().findViewById<Toolbar>(R.id.agreement_toolbar).setNavigationOnClickListener {
            // Goes through ConsentActivity.onBackPressed, which pops this fragment only when the
            // back stack is not empty.
            requireActivity().onBackPressed()
        }
    }

}

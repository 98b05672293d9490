package net.evvotec.sip.utils.url

import android.net.Uri

object UrlUtils {

    /**
     * The web address in [url] as a Uri: one without a scheme gets "https://"; null for a blank
     * string or a scheme other than http and https.
     */
    @JvmStatic
    fun parseUrl(url: String?): Uri? {
        val text = url?.trim().takeUnless { it.isNullOrEmpty() } ?: return null
        val uri = Uri.parse(if (text.contains("://")) text else "https://$text")
        return uri.takeIf { (it.scheme.equals("http", true) || it.scheme.equals("https", true)) && !it.host.isNullOrEmpty() }
    }

    @JvmStatic
    fun parseUri(url: String?): Uri? = parseUrl(url)
}

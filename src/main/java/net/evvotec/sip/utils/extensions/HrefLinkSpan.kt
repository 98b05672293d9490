/*
 * URL span whose click runs the given action instead of URLSpan's default opening of the URL.
 */
package net.evvotec.sip.utils.extensions

import android.text.style.URLSpan
import android.view.View

class HrefLinkSpan(
    url: String,
    private val onClickAction: () -> Unit
) : URLSpan(url) {

    override fun onClick(widget: View) {
        onClickAction()
    }
}

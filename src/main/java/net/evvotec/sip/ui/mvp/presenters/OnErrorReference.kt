/*
 * Adapts the presenter's onError to a (Throwable) -> Unit callback, forwarding each throwable
 * unchanged.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit

internal class OnErrorReference(private val presenter: VoicemailPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.onError(it)
    }
}
